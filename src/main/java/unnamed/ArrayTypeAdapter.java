/*
 * Converts between JSON arrays and Java arrays of one component type, delegating each element to
 * an element adapter. read collects elements into a list first, because the count is only known at
 * the closing bracket, then copies them into an array of the component type. write emits each
 * element in index order. A JSON null and a Java null map to each other in both directions.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.ArrayList;

public final class ArrayTypeAdapter extends ValueWriter {
    public static final ArrayTypeAdapterFactory FACTORY = new ArrayTypeAdapterFactory();
    public final RuntimeTypeWrapper elementAdapter;
    public final Class componentType;

    public ArrayTypeAdapter(AnalyticsEvent analyticsEvent, ValueWriter valueWriter, Class cls) {
        this.elementAdapter = new RuntimeTypeWrapper(analyticsEvent, valueWriter, cls);
        this.componentType = cls;
    }

    @Override
    public final Object read(JsonReaderLike jsonReaderLike) {
        // A peek result of 9 is answered with nextNull, so that token is consumed and the whole
        // array reads as null.
        if (jsonReaderLike.peek() == 9) {
            jsonReaderLike.nextNull();
            return null;
        }
        ArrayList arrayList = new ArrayList();
        jsonReaderLike.beginArray();
        while (jsonReaderLike.hasNext()) {
            arrayList.add(this.elementAdapter.delegate.read(jsonReaderLike));
        }
        jsonReaderLike.endArray();
        int size = arrayList.size();
        Class cls = this.componentType;
        // Reference component types can fill a typed Object[] through toArray. A primitive array
        // such as int[] cannot be cast to Object[], so each boxed element is unboxed into it by
        // Array.set, one index at a time.
        if (!cls.isPrimitive()) {
            return arrayList.toArray((Object[]) Array.newInstance(cls, size));
        }
        Object newInstance = Array.newInstance(cls, size);
        for (int i = 0; i < size; i++) {
            Array.set(newInstance, i, arrayList.get(i));
        }
        return newInstance;
    }

    @Override
    public final void write(JsonWriterLike jsonWriter, Object obj) {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginArray();
        int length = Array.getLength(obj);
        for (int i = 0; i < length; i++) {
            // Every element, including null ones, goes through the wrapper's write in index order.
            this.elementAdapter.write(jsonWriter, Array.get(obj, i));
        }
        jsonWriter.endArray();
    }
}
