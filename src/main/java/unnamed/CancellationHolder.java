/*
 * Wraps a cancellation exception as its cause and keeps two shared instances whose creation
 * depends on a debug flag.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CancellationHolder {
    public static CancellationHolder NO_STACK;
    public static CancellationHolder WITH_STACK;
    public final Throwable cause;

    static {
        // With the flag on, both shared holders stay null; otherwise they are two separate
        // objects, each with a null cause.
        if (DebugFlags.ENABLED) {
            NO_STACK = null;
            WITH_STACK = null;
        } else {
            NO_STACK = new CancellationHolder((CancellationException) null);
            WITH_STACK = new CancellationHolder((CancellationException) null);
        }
    }

    public CancellationHolder(CancellationException cancellationException) {
        this.cause = cancellationException;
    }
}
