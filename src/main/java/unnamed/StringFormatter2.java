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
}
