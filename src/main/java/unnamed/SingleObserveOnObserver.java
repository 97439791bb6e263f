/*
 * Relays one value or error to a downstream observer through a scheduler. onSuccess or onError
 * stores the outcome and schedules this object as a Runnable, and run later delivers it
 * downstream. The inherited AtomicReference holds the current Disposable: first the upstream one,
 * then the scheduled task, so dispose acts on whichever is current.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleObserveOnObserver extends AtomicReference implements SingleObserver, Disposable, Runnable {
    private static final long serialVersionUID = 3528003840217436037L;
    public Throwable error;
    public final SingleObserver downstream;
    public final TaskScheduler scheduler;
    public Object value;

    public SingleObserveOnObserver(SingleObserver downstream, TaskScheduler scheduler) {
        this.downstream = downstream;
        this.scheduler = scheduler;
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed((Disposable) get());
    }

    @Override
    public final void onError(Throwable throwable) {
        // The error is stored before scheduling so that run, on the scheduler, reads it.
        this.error = throwable;
        DisposableHelper.replace(this, this.scheduler.scheduleDirect(this));
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // Only the first upstream is accepted, and only then does downstream get onSubscribe,
        // receiving this object so its dispose goes through here.
        if (DisposableHelper.setOnce(this, disposable)) {
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public final void onSuccess(Object t) {
        this.value = t;
        DisposableHelper.replace(this, this.scheduler.scheduleDirect(this));
    }

    @Override
    public final void run() {
        Throwable th = this.error;
        SingleObserver singleObserver = this.downstream;
        // A stored error takes precedence; otherwise the stored value is delivered.
        if (th != null) {
            singleObserver.onError(th);
        } else {
            singleObserver.onSuccess(this.value);
        }
    }
}
