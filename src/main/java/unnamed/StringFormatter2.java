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
}
