package unnamed;

/**
 * Puts one value between a prefix and a suffix (toString() of single-field parameters).
 */
public final class StringHelper {
    private StringHelper() {
    }

    public static String surround(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
