package unnamed;

/**
 * Parts of toString() text appended to a builder.
 */
public final class LayoutInflater2 {
    private LayoutInflater2() {
    }

    /** Appends first, separator, second and next in turn. */
    public static void appendFields(StringBuilder builder, int first, String separator, int second, String next) {
        builder.append(first);
        builder.append(separator);
        builder.append(second);
        builder.append(next);
    }

    /** Appends value and suffix to builder and returns its text. */
    public static String appendLast(StringBuilder builder, float value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
