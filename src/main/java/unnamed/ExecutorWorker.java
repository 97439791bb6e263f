/*
 * Runs scheduled Runnables on an Executor one at a time. schedule enqueues a task, and when the
 * wip counter rises from zero it submits this worker to the executor; run then drains the queue.
 * wip counts pending submissions so that only one drain loop runs, and run exits only when its
 * subtractions bring the counter to zero. Delayed tasks go through a ScheduledExecutorService when
 * the executor is one, or else through a shared helper scheduler, and are tracked in tasks so that
 * dispose can cancel them.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ExecutorWorker extends SchedulerWorker implements Runnable
{
    public final MultiStateHolder queue;
    public final Executor executor;
    /**
     * Volatile so that schedule, dispose and the drain loop on the executor thread all see the
     * flag without locking.
     */
    public volatile boolean disposed;
    public final AtomicInteger wip;
    public final DisposableSet tasks;

    public ExecutorWorker(final Executor executor) {
        this.wip = new AtomicInteger();
        this.tasks = new DisposableSet();
        this.executor = executor;
        this.queue = new MultiStateHolder(24);
    }

    @Override
    public final void dispose() {
        if (!this.disposed) {
            this.disposed = true;
            this.tasks.dispose();
            // Incrementing wip here keeps any later schedule from starting a new drain. If the
            // count was zero, no drain owns the queue, so this thread clears it; otherwise the
            // running drain clears it once it sees disposed.
            if (this.wip.getAndIncrement() == 0) {
                this.queue.clear();
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }

    @Override
    public final void run() {
        final MultiStateHolder queue = this.queue;
        int n = 1;
        // drain queued tasks until nothing is left or the worker is disposed
    drain:
        while (!this.disposed) {
            do {
                final Runnable runnable = (Runnable) queue.poll();
                if (runnable == null) {
                    if (this.disposed) {
                        queue.clear();
                        return;
                    }
                    // Subtracts the tasks handled since the last check. Example: if two tasks
                    // arrive after the first, wip is 3; subtracting 1 leaves 2, so the loop polls
                    // again, and the next subtraction of 2 reaches 0 and returns.
                    n = this.wip.addAndGet(-n);
                    if (n == 0) {
                        return;
                    }
                    continue drain;
                }
                runnable.run();
            } while (!this.disposed);
            queue.clear();
            return;
        }
        queue.clear();
    }

    @Override
    public final SubscriptionLike schedule(final Runnable runnable) {
        final EmptyObserver instance = EmptyObserver.INSTANCE;
        if (this.disposed) {
            return instance;
        }
        Objects.requireNonNull(runnable, "run is null");
        final QueuedTask task = new QueuedTask(runnable);
        this.queue.offer(task);
        if (this.wip.getAndIncrement() == 0) {
            try {
                this.executor.execute(this);
                return task;
            }
            catch (RejectedExecutionException cause) {
                // A rejected submission leaves the worker unusable: it is marked disposed, the
                // queue is emptied, the error goes to ErrorHandler and the empty handle is
                // returned instead of the task.
                this.disposed = true;
                this.queue.clear();
                ErrorHandler.onError(cause);
                return instance;
            }
        }
        return task;
    }

    @Override
    public final SubscriptionLike schedule(final Runnable runnable, final long n, final TimeUnit timeUnit) {
        final EmptyObserver instance = EmptyObserver.INSTANCE;
        // A zero or negative delay is handled as an immediate schedule, so the task goes through
        // the queue and not through tasks.
        if (n <= 0L) {
            return this.schedule(runnable);
        }
        if (this.disposed) {
            return instance;
        }
        // The caller receives second, which wraps first; DisposableRefs.replace sets first to the
        // scheduled task only after scheduling has succeeded.
        final SequentialHandle first = new SequentialHandle();
        final SequentialHandle second = new SequentialHandle(first);
        Objects.requireNonNull(runnable, "run is null");
        final ScheduledTask scheduledTask = new ScheduledTask(new DelayedTaskRunnable(this, second, runnable, 0), this.tasks);
        this.tasks.add(scheduledTask);
        final Executor executor = this.executor;
        if (executor instanceof ScheduledExecutorService) {
            try {
                scheduledTask.setFuture(((ScheduledExecutorService)executor).schedule((Callable<Object>)scheduledTask, n, timeUnit));
            }
            catch (RejectedExecutionException cause) {
                this.disposed = true;
                ErrorHandler.onError(cause);
                return instance;
            }
        }
        else {
            final SubscriptionLike scheduleDirect = ExecutorSchedulerHolder.helper.scheduleDirect(scheduledTask, n, timeUnit);
            scheduledTask.setFuture(new DisposingFuture(scheduleDirect));
        }
        DisposableRefs.replace(first, scheduledTask);
        return second;
    }
}
