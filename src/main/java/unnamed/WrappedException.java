/*
 * An unchecked exception that pairs an ErrorKind with a cause. getCause returns the stored field,
 * which holds the same cause given to the super constructor.
 */
package unnamed;

public final class WrappedException extends RuntimeException
{
    public final ErrorKind errorType;
    public final Throwable cause;
    
    public WrappedException(final ErrorKind errorType, final Throwable cause) {
        super(cause);
        this.errorType = errorType;
        this.cause = cause;
    }
    
    @Override
    public final Throwable getCause() {
        return this.cause;
    }
}
