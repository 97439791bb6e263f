/*
 * Its text begins with the fully qualified name of the superclass, ChainedException, not this
 * class's name, then ": " and the message.
 */
package unnamed;

public final class NamedChainedException extends ChainedException {
    @Override
    public final String toString() {
        return StringUtils.concat(NamedChainedException.class.getSuperclass().getName(), ": ", getMessage());
    }

    public NamedChainedException(String str, Throwable th) {
        super(str, th);
    }
}
