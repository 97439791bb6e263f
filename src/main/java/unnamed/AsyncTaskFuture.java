/*
 * Runs a Callable as a FutureTask and, when it finishes, hands the outcome to owner in one of two
 * ways chosen by mode. Mode 0 comes from the Callable constructor. It casts owner to
 * ResultReceiver and passes it a TaskResult holding either the value or the caught exception; that
 * constructor leaves owner unset, so it must be assigned before a run that is not cancelled ends.
 * Mode 1 wraps a WorkerCallable for an AsyncTaskBase and posts its result unless that task's
 * cancelled flag is set.
 */
package unnamed;

import com.fullstory.FS;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AsyncTaskFuture extends FutureTask {
    public final int mode;
    public Object owner;

    public AsyncTaskFuture(Callable callable) {
        super(callable);
        this.mode = 0;
    }

    @Override
    public final void done() {
        switch (this.mode) {
            case 0:
                try {
                    if (!isCancelled()) {
                        try {
                            ((ResultReceiver) this.owner).deliverResult((TaskResult) get());
                        } catch (InterruptedException | ExecutionException e) {
                            ((ResultReceiver) this.owner).deliverResult(new TaskResult(e));
                        }
                        return;
                    }
                    return;
                } finally {
                    // Clearing owner after delivery, or after a cancel, keeps the finished future
                    // from holding on to the receiver.
                    this.owner = null;
                }
            default:
                AsyncTaskBase asyncTaskBase = (AsyncTaskBase) this.owner;
                AtomicBoolean atomicBoolean = asyncTaskBase.cancelled;
                try {
                    Object obj = get();
                    // done() runs only after completion, so get() does not block here; a set
                    // cancelled flag drops the result.
                    if (!atomicBoolean.get()) {
                        asyncTaskBase.postResult(obj);
                        return;
                    }
                    return;
                } catch (InterruptedException e2) {
                    FS.log_w("AsyncTask", e2);
                    return;
                } catch (ExecutionException e3) {
                    // A failure inside the worker is rethrown as a runtime error wrapping the
                    // worker's own exception, not the ExecutionException.
                    MultiModeHandler.throwRuntimeWithCause("An error occurred while executing doInBackground()", e3.getCause());
                    return;
                } catch (CancellationException unused) {
                    // A cancelled future still posts null unless the owner's cancelled flag was
                    // already set.
                    if (!atomicBoolean.get()) {
                        asyncTaskBase.postResult(null);
                        return;
                    }
                    return;
                } catch (Throwable e4) {
                    MultiModeHandler.throwRuntimeWithCause("An error occurred while executing doInBackground()", e4);
                    return;
                }
        }
    }

    public AsyncTaskFuture(AsyncTaskBase asyncTaskBase, WorkerCallable workerCallable) {
        super(workerCallable);
        this.mode = 1;
        this.owner = asyncTaskBase;
    }
}
