package unnamed;

/**
 * toString() text of value holders: a prefix, the fields with their separators, a suffix.
 */
public final class StringTemplates {
    private StringTemplates() {
    }

    /** prefix + number + middle + flag + suffix, e.g. "Status(docId=3, isInSaved=true)". */
    public static String formatIntBoolean(int number, String prefix, String middle, boolean flag, String suffix) {
        return prefix + number + middle + flag + suffix;
    }
}
