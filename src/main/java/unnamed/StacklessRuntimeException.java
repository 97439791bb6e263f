/*
 * Runtime exception that skips stack capture by returning itself from fillInStackTrace, which
 * makes it cheap to create and throw.
 */
package unnamed;

public final class StacklessRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 3875212506787802066L;

    @Override
    public final synchronized Throwable fillInStackTrace() {
        return this;
    }

    public StacklessRuntimeException(String message) {
        super(message);
    }
}
