/*
 * Ties a Future to an RxJava Disposable by keeping it in this object's own atomic reference, with
 * two shared sentinel tasks marking the finished and disposed end states. replace() installs each
 * new future by compare-and-set until an end state is reached, and after disposal it cancels the
 * incoming future instead. dispose() swaps in the disposed sentinel once and cancels the previous
 * future, interrupting only when interruptOnDispose is set and the caller is not the runner
 * thread.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

public abstract class DisposableFuture extends AtomicReference<Future<?>> implements Disposable {
    private static final long serialVersionUID = 1811839108042568751L;
    /**
     * Sentinels are only compared by identity, and their empty runnables are never run here.
     */
    public static final FutureTask<Void> FINISHED;
    public static final FutureTask<Void> DISPOSED;
    public final Runnable onDispose;
    public final boolean interruptOnDispose;
    public Thread runner;

    static {
        FINISHED = new FutureTask(Functions.EMPTY_RUNNABLE, null);
        DISPOSED = new FutureTask(Functions.EMPTY_RUNNABLE, null);
    }

    public DisposableFuture(boolean runDisposeOnThreadInterrupt, Runnable onDispose) {
        this.onDispose = onDispose;
        this.interruptOnDispose = runDisposeOnThreadInterrupt;
    }

    // Stores the given future unless finished; cancels it right away if already disposed.
    public final void replace(Future<?> f) {
        // Loops because compareAndSet fails when another thread changed the reference after get(),
        // and the next pass rereads it.
        while (true) {
            Future<?> current = get();
            if (current == FINISHED) {
                return;
            }
            if (current == DISPOSED) {
                if (this.runner == Thread.currentThread()) {
                    f.cancel(false);
                } else {
                    f.cancel(this.interruptOnDispose);
                }
                return;
            } else if (compareAndSet(current, f)) {
                return;
            }
        }
    }

    @Override
    public final void dispose() {
        Future<?> f = get();
        // Only the caller whose compareAndSet wins cancels anything; a null reference simply
        // becomes DISPOSED, and a later replace() then cancels the future it receives.
        if (f != FINISHED && f != DISPOSED && compareAndSet(f, DISPOSED)) {
            if (f != null) {
                // Cancelling from the runner thread never interrupts, so a task that disposes
                // itself is not interrupted.
                if (this.runner == Thread.currentThread()) {
                    f.cancel(false);
                    return;
                }
                f.cancel(this.interruptOnDispose);
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        Future<?> f = get();
        return f == FINISHED || f == DISPOSED;
    }

    @Override
    public final String toString() {
        String state;
        Future<?> f = get();
        if (f == FINISHED) {
            state = "Finished";
        } else if (f == DISPOSED) {
            state = "Disposed";
        } else if (this.runner != null) {
            state = "Running on " + this.runner;
        } else {
            state = "Waiting";
        }
        return getClass().getSimpleName() + "[" + state + "]";
    }
}
