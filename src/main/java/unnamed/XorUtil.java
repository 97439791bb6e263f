/*
 * Turns a list of integers into a string by XOR-ing each one with a key entry chosen by index,
 * cycling through the key, then decoding the resulting bytes as UTF-8.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class XorUtil {

    // XOR key, cycled over the input
    public static final List<Integer> xorKey = kotlin.collections.CollectionsKt.listOf(new Integer[] {0x00, 0x00, 0x00, 0x00});

    public static String xorBytesToString(List data, List key) {
        data.getClass();
        key.getClass();
        ArrayList bytes = new ArrayList(CollectionsKt.collectionSizeOrDefault(data, 10));
        int index = 0;
        for (Object item : data) {
            int nextIndex = index + 1;
            // index goes negative only after integer overflow, which stops the loop with an
            // exception.
            if (index < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            int value = ((Number) item).intValue();
            // Example: item 300 with key entry 5 gives 297, which the byte cast cuts to 41; with a
            // 4-entry key, item 6 uses entry 2, and an empty key throws ArithmeticException on the
            // first item.
            bytes.add(Byte.valueOf((byte) (((Number) key.get(index % key.size())).intValue() ^ value)));
            index = nextIndex;
        }
        return kotlin.text.StringsKt.decodeToString(CollectionsKt.toByteArray(bytes));
    }
}
