package unnamed;

/**
 * Builds the "Name(field=value)" text of small value classes' toString(): the prefix, the
 * single value, then the suffix.
 */
public final class StringFormatter3 {
    private StringFormatter3() {
    }

    public static String format(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String format(long value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String format(Object value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String formatInt(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String formatLong(long value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** prefix + first + middle + second + suffix, for classes with two int fields. */
    public static String formatTwoValues(int first, String prefix, String middle, int second, String suffix) {
        return prefix + first + middle + second + suffix;
    }

    /** The LibraryStatusMapper code of a document's library status name (null or unknown: not in library). */
    public static int toStatusCode(String libraryStatus) {
        if ("finished".equals(libraryStatus)) {
            return LibraryStatusMapper.FINISHED;
        }
        return "in_library".equals(libraryStatus) ? LibraryStatusMapper.IN_LIBRARY : LibraryStatusMapper.NOT_IN_LIBRARY;
    }
}
