package unnamed;

/**
 * Error messages made of a fixed text followed by a numeric code.
 */
public final class StringFormatter2 {
    private StringFormatter2() {
    }

    public static String buildMessage(int code, String message) {
        return message + code;
    }

    /** Starts a toString() text: prefix + value + middle, to be finished by StringFormatter.finishBuilder. */
    public static StringBuilder startBuilder(long value, String prefix, String middle) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(value);
        builder.append(middle);
        return builder;
    }
}
