/*
 * Exception that chains a message and a cause through WrappedException and is printed under the
 * parent's class name.
 */
package unnamed;

public final class ChainedException extends WrappedException {
    public String toString() {
        StringBuilder sb = new StringBuilder();
        final StringBuilder nameBuilder = sb;
        // Output is the WrappedException class name, then ': ', then the message; a null message
        // prints as null.
        nameBuilder.append(ChainedException.class.getSuperclass().getName());
        nameBuilder.append(": ");
        final StringBuilder messageBuilder = sb;
        messageBuilder.append(getMessage());
        return sb.toString();
    }

    public ChainedException(String message, Throwable cause) {
        super(message, cause);
    }
}
