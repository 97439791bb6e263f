package unnamed;

import android.util.Log;

public final class LogTag {
    public final int priority;
    public final String tag;
    public final String message;

    /**
     * Takes the priority as given, with no tag length check.
     */
    public LogTag(int priority, String tag, String message) {
        this.priority = priority;
        this.tag = tag;
        this.message = message;
    }

    /**
     * Creates a log tag whose messages are prefixed with the given descriptors.
     *
     * @param tag         the log tag, at most 23 characters long.
     * @param descriptors optional identifier strings to prepend to all log messages.
     */
    public LogTag(String tag, String... descriptors) {
        // An explicitly null descriptors array throws NullPointerException.
        message = createMessagePrefix(descriptors);
        this.tag = tag;
        if (tag.length() > 23) {
            throw new IllegalArgumentException(String.format("tag \"%s\" is longer than the %d character maximum", tag, 23));
        }
        // Lowest loggable priority from VERBOSE (2) to ASSERT; one past ASSERT when none is loggable.
        int priority;
        for (priority = 2; priority <= Log.ASSERT && !Log.isLoggable(this.tag, priority); priority++) {
        }
        this.priority = priority;
    }

    /**
     * Example: ("a", "b") gives "[a,b] ", and no descriptors gives "", so messages get no prefix.
     */
    private static String createMessagePrefix(String[] descriptors) {
        if (descriptors.length == 0) {
            return "";
        } else {
            final StringBuilder message = new StringBuilder();
            message.append('[');
            for (int n = 0, length = descriptors.length; n < length; ++n) {
                String descriptor = descriptors[n];
                // A comma goes before every descriptor but the first. An empty first descriptor
                // suppresses the next comma: ("", "b") gives "[b] ".
                if (message.length() > 1) {
                    message.append(",");
                }
                message.append(descriptor);
            }
            message.append("] ");
            return message.toString();
        }
    }
}
