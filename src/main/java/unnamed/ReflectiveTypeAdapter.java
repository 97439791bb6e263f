/*
 * Reflection-style JSON adapter skeleton. read creates an instance through newInstance, fills each
 * known property through readField, skips unknown names and finishes with postProcess. write emits
 * every bound field in order between object braces. Subclasses decide how instances are created
 * and finalized, while the field set comes from the shared bindings.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public abstract class ReflectiveTypeAdapter extends ValueWriter {
    public final FieldBindings binder;

    public ReflectiveTypeAdapter(FieldBindings binder) {
        this.binder = binder;
    }

    @Override
    public final Object read(JsonReaderLike jsonReader) {
        Object newInstance;
        // 9 is the reader's null token
        if (jsonReader.peek() != 9) {
            // The instance is created before the object is opened, so newInstance runs even for an
            // empty object such as {}.
            newInstance = newInstance();
            Map<String, FieldValueWriter> bindingsByName = binder.fieldsByName;
            try {
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    // Names are looked up exactly; a name with no binding has its whole value
                    // skipped, so {"extra":[1,2]} leaves the instance untouched.
                    FieldValueWriter fieldValueWriter = bindingsByName.get(jsonReader.nextName());
                    if (fieldValueWriter == null) {
                        jsonReader.skipValue();
                    } else {
                        readField(newInstance, jsonReader, fieldValueWriter);
                    }
                }
            } catch (IllegalStateException e) {
                // Reader state errors, such as an unexpected token type, surface as a JSON syntax
                // error.
                throw new JsonSyntaxError(e);
            } catch (IllegalAccessException e) {
                MotionTokens tokens = MethodDescriptors.tokens;
                MultiModeHandler.throwRuntimeWithCause("Unexpected IllegalAccessException occurred (Gson 2.14.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
                return null;
            }
            jsonReader.endObject();
            // endObject and postProcess run only after every property has been consumed without
            // error.
            return postProcess(newInstance);
        } else {
            jsonReader.nextNull();
            newInstance = null;
        }
        return newInstance;
    }

    public abstract Object newInstance();

    public abstract void readField(Object obj, JsonReaderLike reader, FieldValueWriter fieldValueWriter) throws IllegalAccessException;

    public abstract Object postProcess(Object obj);

    @Override
    public final void write(JsonWriterLike writer, Object obj) {
        // A null object is written as JSON null, mirroring the null-token path in read.
        if (obj == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        try {
            // Fields are written in boundFields order, not in the order of the name map used by
            // read.
            Iterator it = binder.boundFields.iterator();
            while (it.hasNext()) {
                ((FieldValueWriter) it.next()).writeField(writer, obj);
            }
        } catch (IllegalAccessException e) {
            MotionTokens tokens = MethodDescriptors.tokens;
            MultiModeHandler.throwRuntimeWithCause("Unexpected IllegalAccessException occurred (Gson 2.14.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
            return;
        }
        writer.endObject();
    }
}
