/*
 * Cancellation signalling a finished anchored drag; fillInStackTrace installs an empty trace, so
 * creating and throwing one stays cheap.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class AnchoredDragCancellation extends CancellationException {
    public AnchoredDragCancellation() {
        super("Anchored drag finished");
    }

    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
