package unnamed;

/**
 * Small StringBuilder helpers.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** The builder's text with prefix put in front of it (the builder is changed too). */
    public static String insertPrefix(StringBuilder builder, String prefix) {
        builder.insert(0, prefix);
        return builder.toString();
    }
}
