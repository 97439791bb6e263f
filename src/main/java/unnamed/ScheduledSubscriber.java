/*
 * Moves one outcome onto a worker. onSuccess or onError stores the outcome in a field and hands
 * this object to worker.withScheduler, and call later delivers it to the actual subscriber. In
 * call a stored error wins over a stored value. Each field is cleared before delivery, and the
 * worker is released whether or not delivery throws.
 */
package unnamed;

public final class ScheduledSubscriber extends ValueSubscriber implements Action {
    public final ValueSubscriber actual;
    public final SchedulerWrapper worker;
    public Object value;
    public Throwable error;

    public ScheduledSubscriber(ValueSubscriber actual, SchedulerWrapper worker) {
        this.actual = actual;
        this.worker = worker;
    }

    @Override
    public final void onError(Throwable throwable) {
        this.error = throwable;
        this.worker.withScheduler(this);
    }

    /**
     * Only the field that is about to be delivered is cleared; the value field stays set if an
     * error is delivered.
     */
    @Override
    public final void call() {
        try {
            WorkerHandle scheduler = this.worker;
            Throwable pending = this.error;
            ValueSubscriber actual = this.actual;
            try {
                if (pending != null) {
                    this.error = null;
                    actual.onError(pending);
                } else {
                    Object item = this.value;
                    this.value = null;
                    actual.onSuccess(item);
                }
            } catch (Throwable caught) {
                // Releasing here as well as after the try ensures the worker is freed exactly once
                // on both paths.
                scheduler.release();
                throw caught;
            }
            scheduler.release();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    @Override
    public final void onSuccess(Object value) {
        this.value = value;
        this.worker.withScheduler(this);
    }

    /**
     * The generic cast lets any Throwable, checked or not, leave call unwrapped and undeclared.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
