package unnamed;

/**
 * The int constants that stand for small enums (match types, size categories, availability):
 * the values of an n-valued one are 1..n, and a value's ordinal is one less.
 */
public final class MatchTypeUtils {
    private MatchTypeUtils() {
    }

    /** The values of an enum of count values, in order: 1, 2, ..., count. */
    public static int[] valuesOf(int count) {
        int[] values = new int[count];
        for (int index = 0; index < count; index++) {
            values[index] = index + 1;
        }
        return values;
    }

    /** The ordinal of value; 0 is no value and throws. */
    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }

    /** Whether value is the constant expected; an expected of 0 (no value) throws. */
    public static boolean matchesType(int expected, int value) {
        if (expected == 0) {
            throw new NullPointerException();
        }
        return expected == value;
    }

    /** The parts' texts joined in order, as string concatenation writes them ("null" for a null part). */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
