/*
 * Converts enum constants to and from JSON strings. The constructor reflects over the enum class
 * once and fills three maps. read looks a string up first by serialized name, including
 * alternates, and then by toString. write emits the serialized name.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;

public final class EnumTypeAdapter extends ValueWriter {
    public static final EnumTypeAdapterFactory INSTANCE_FACTORY = new EnumTypeAdapterFactory();
    public final HashMap nameToConstant;
    public final HashMap toStringToConstant;
    public final HashMap constantToName;

    public EnumTypeAdapter(Class cls) {
        try {
            Field[] declaredFields = cls.getDeclaredFields();
            int length = declaredFields.length;
            int i = 0;
            for (int i2 = 0; i2 < length; i2++) {
                Field field = declaredFields[i2];
                if (field.isEnumConstant()) {
                    // Compacts the enum-constant fields to the front of the reflected array in
                    // place. i counts them and becomes the length of the copy.
                    declaredFields[i] = field;
                    i++;
                }
            }
            Field[] enumFields = Arrays.copyOf(declaredFields, i);
            // Sizes each map to hold i entries without rehashing at the 0.75 load factor; for
            // example, 5 constants give ceil(6.67) = 7.
            int capacity = (int) Math.ceil(i / 0.75f);
            this.nameToConstant = new HashMap(capacity);
            this.toStringToConstant = new HashMap(capacity);
            this.constantToName = new HashMap(capacity);
            // Makes the constant fields accessible so that field2.get(null) can read each static
            // value.
            AccessibleObject.setAccessible(enumFields, true);
            for (Field field2 : enumFields) {
                Enum constant = (Enum) field2.get(null);
                String name = constant.name();
                String string = constant.toString();
                // A JsonName annotation replaces name() as the serialized name. Each alternate is
                // accepted on read but is never written.
                JsonName annotation = (JsonName) field2.getAnnotation(JsonName.class);
                if (annotation != null) {
                    name = annotation.value();
                    for (String str : annotation.alternate()) {
                        this.nameToConstant.put(str, constant);
                    }
                }
                // HashMap.put replaces earlier entries, so on a duplicate key the constant
                // processed last wins.
                this.nameToConstant.put(name, constant);
                this.toStringToConstant.put(string, constant);
                this.constantToName.put(constant, name);
            }
        } catch (IllegalAccessException e) {
            MultiModeHandler.throwAssertion(e);
            // The throw after the call makes this branch end abruptly, so the final map fields
            // need no assignment on this path.
            throw null;
        }
    }

    @Override
    public final Object read(JsonReaderLike jsonReader) {
        // Token 9 is a JSON null.
        if (jsonReader.peekToken() == 9) {
            jsonReader.nextNull();
            return null;
        }
        String value = jsonReader.nextString();
        Enum constant = (Enum) this.nameToConstant.get(value);
        // A string matching no serialized name falls back to the toString map; a string matching
        // neither yields null.
        return constant == null ? (Enum) this.toStringToConstant.get(value) : constant;
    }

    @Override
    public final void write(JsonOutput jsonWriter, Object obj) {
        Enum constant = (Enum) obj;
        // A null constant passes null to writeString instead of looking up a name.
        jsonWriter.writeString(constant == null ? null : (String) this.constantToName.get(constant));
    }
}
