package unnamed;

/**
 * A failure of a domain operation (billing and the like): a message for the log, an optional
 * detail from the failing service, and that service's code when it gave one.
 */
public class DomainError extends Exception {
    public final String detail;
    public final Integer code;

    public DomainError(String message, String detail, Integer code) {
        super(message);
        this.detail = detail;
        this.code = code;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ": " + getMessage()
                + (detail != null ? " (" + detail + ")" : "") + (code != null ? " [code " + code + "]" : "");
    }
}
