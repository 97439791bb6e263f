package unnamed;

/**
 * Message and toString() text built from a code and a message, or an index and a length.
 */
public final class StringFormatter {
    private StringFormatter() {
    }

    /** prefix + code + middle + text + suffix. */
    public static String format(int code, String prefix, String middle, String text, String suffix) {
        return prefix + code + middle + text + suffix;
    }

    /** prefix + first + separator + second, e.g. "... at index 3 of 10". */
    public static String concat(String prefix, int first, int second, String separator) {
        return prefix + first + separator + second;
    }

    /** One step of a hashCode over several fields: (hash + value) * multiplier. */
    public static int hashStep(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }

    /** Appends value and suffix to a builder begun by StringFormatter2.startBuilder and returns the text. */
    public static String finishBuilder(long value, String suffix, StringBuilder builder) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
