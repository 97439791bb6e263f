/*
 * Runs runnables on a ScheduledExecutorService and records each pending task in one shared set, so
 * that dispose cancels them together. Once disposed, or after the executor rejects a task,
 * schedule returns the empty placeholder instead of a task.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ExecutorScheduler extends SchedulerWorker {
    public volatile boolean disposed;
    public final ScheduledExecutorService executor;
    public final DisposableSet composite;

    @Override public final boolean isDisposed() { return this.disposed; }

    @Override
    public final SubscriptionLike schedule(final Runnable run, final long delay,
            final TimeUnit unit) {
        final EmptyObserver empty = EmptyObserver.INSTANCE;
        // Checked before a task is made, so a disposed scheduler adds nothing more to the set.
        if (this.disposed) return empty;
        Objects.requireNonNull(run, "run is null");
        final ScheduledTask task = new ScheduledTask(run, this.composite);
        // The task joins the set before it is submitted, so a dispose that happens during
        // submission still reaches it.
        this.composite.add(task);
        final ScheduledExecutorService executor = this.executor;
        try {
            Future<?> future;
            // A delay of zero or less uses submit rather than schedule; for example, a delay of -5
            // ms runs as soon as the executor can.
            if (delay <= 0L) future = executor.submit((Callable) task);
            else future = executor.schedule((Callable) task, delay, unit);
            task.setFuture(future);
            return task;
        } catch (RejectedExecutionException ignored) {
            this.dispose();
            ErrorHandler.deliverError(ignored);
            return empty;
        }
    }

    public ExecutorScheduler(final ScheduledExecutorService executor) {
        super();
        this.executor = executor;
        this.composite = new DisposableSet();
    }

    @Override
    public final void dispose() {
        // The flag lets only the first dispose call clear the set; later calls do nothing.
        if (!this.disposed) {
            this.disposed = true;
            this.composite.dispose();
        }
    }
}
