package unnamed;

/**
 * Message and toString() text built from a code and a message, an index and a length, or a prefix,
 * value(s) and suffix; also file sizes for people and the LibraryStatusMapper code of a library
 * status name.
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

    /** Appends value and suffix to a builder begun by StringFormatter.startBuilder and returns the text. */
    public static String finishBuilder(long value, String suffix, StringBuilder builder) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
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

    /** A file size for people: bytes under 1 KB, else KB, MB or GB with one decimal ("12.3 MB"). */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = bytes / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(java.util.Locale.getDefault(), "%.1f %s", value, units[unit]);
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
