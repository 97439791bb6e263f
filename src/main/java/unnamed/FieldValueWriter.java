/*
 * Writes one property of an object to a JSON writer. The value is read through an accessor method
 * or, when there is none, straight from the backing field. The serialized name is then emitted,
 * followed by the value through valueWriter. Accessor failures are rethrown as
 * PropertyAccessException, carrying the accessor's description and the underlying cause.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class FieldValueWriter {
   public final Method accessorMethod;
   public final ValueWriter valueWriter;
   public final ValueWriter secondaryWriter;
   public final boolean omitNull;
   public final boolean omitEmpty;
   public final String serializedName;
   public final Field backingField;
   public final String fieldName;

   public FieldValueWriter(String serializedName, Field backingField, Method accessorMethod, ValueWriter valueWriter, ValueWriter secondaryWriter, boolean omitNull, boolean omitEmpty) {
      this.accessorMethod = accessorMethod;
      this.valueWriter = valueWriter;
      this.secondaryWriter = secondaryWriter;
      this.omitNull = omitNull;
      this.omitEmpty = omitEmpty;
      this.serializedName = serializedName;
      this.backingField = backingField;
      String name = backingField.getName();
      this.fieldName = name;
   }

   /**
    * The accessor takes priority, and a null accessorMethod selects backingField. An exception
    * thrown inside the accessor arrives wrapped in InvocationTargetException, so its getCause is
    * passed on rather than the wrapper. IllegalAccessException from the field read propagates to
    * the caller.
    */
   public final void writeField(JsonWriter writer, Object source) throws IllegalAccessException {
      Method accessor = this.accessorMethod;
      Object value = accessor;
      if(value != null) {
         try {
            value = accessor.invoke(source, (Object[])null);
         } catch (InvocationTargetException e) {
            String description = MethodDescriptors.describe(accessor, false);
            throw new PropertyAccessException(String.join("", "Accessor ", description, " threw exception"), e.getCause());
         }
      } else {
         value = this.backingField.get(source);
      }

      // a value that refers back to its own object would recurse forever
      if(value == source) {
         return;
      }

      // The name is written only after the self-reference check, so a skipped value leaves no
      // dangling name in the output.
      writer.name(this.serializedName);
      this.valueWriter.write(writer, value);
   }
}
