/*
 * Its text begins with the fully qualified name of the superclass ChainedException, followed by ":
 * " and the message.
 */
package unnamed;

public final class NamedWrapperException extends ChainedException {
    @Override
    public final String toString() {
        return StringUtils.concat(NamedWrapperException.class.getSuperclass().getName(), ": ", getMessage());
    }

    public NamedWrapperException(String str, Throwable th) {
        super(str, th);
    }
}
