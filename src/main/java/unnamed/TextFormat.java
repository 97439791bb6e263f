package unnamed;

/**
 * toString() text of single-flag states: prefix, the flag as "true"/"false", suffix.
 */
public final class TextFormat {
    private TextFormat() {
    }

    public static String wrap(String prefix, String suffix, boolean value) {
        return prefix + value + suffix;
    }
}
