/*
 * IllegalStateException whose message is kept in its own field and returned by getMessage in place
 * of the superclass's.
 */
package unnamed;

public final class IllegalStateWithMessage extends IllegalStateException {
    public final String message;

    public IllegalStateWithMessage(String message) {
        this.message = message;
    }

    @Override // java.lang.Throwable
    public final String getMessage() {
        return this.message;
    }
}
