/*
 * Exception for a failed audio output write that keeps the numeric error code and whether the
 * failure is recoverable.
 */
package unnamed;

public final class AudioWriteException extends Exception {
    public final int errorCode;
    public final boolean recoverable;

    public AudioWriteException(int errorCode, boolean recoverable) {
        super(StringFormatter.buildMessage(errorCode, "AudioOutput write failed: "));
        this.recoverable = recoverable;
        this.errorCode = errorCode;
    }
}
