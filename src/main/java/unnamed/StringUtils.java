package unnamed;

/**
 * Small StringBuilder helpers, string joins that skip nulls, and the end of a toString() text.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** The builder's text with prefix put in front of it (the builder is changed too). */
    public static String insertPrefix(StringBuilder builder, String prefix) {
        builder.insert(0, prefix);
        return builder.toString();
    }

    /**
     * A builder holding text followed by separator, or an empty builder when text is empty, so
     * whatever is appended next comes after a separator only if there was text before it.
     */
    public static StringBuilder withSeparator(String text, String separator) {
        StringBuilder sb = new StringBuilder(text);
        if (!text.isEmpty()) {
            sb.append(separator);
        }
        return sb;
    }

    /**
     * A builder holding first + firstValue + second + secondValue + third, for log lines of
     * labelled values; more can be appended to it.
     */
    public static StringBuilder labelledBuilder(String first, String second, boolean firstValue, boolean secondValue, String third) {
        return new StringBuilder(first).append(firstValue).append(second).append(secondValue).append(third);
    }

    /** text, or fallback when text is null or blank. */
    public static String orDefault(String text, String fallback) {
        return text == null || text.trim().isEmpty() ? fallback : text;
    }

    /** Appends value and suffix to builder and returns its text. */
    public static String appendAndClose(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** One step of a hashCode over several fields: (hash + the value's hash) * multiplier. */
    public static int hashFloat(float value, int hash, int multiplier) {
        return (hash + Float.hashCode(value)) * multiplier;
    }

    /** The parts one after the other, nulls left out ("Ann" + "," = "Ann,"). */
    public static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                builder.append(part);
            }
        }
        return builder.toString();
    }
}
