/*
 * Runs one action on behalf of a TaskWorker and disposes that worker when the action ends, whether
 * it returns or throws. It records the running thread so that dispose can tell whether it is being
 * called from inside the action.
 */
package unnamed;

public final class ScheduledRunnable implements SubscriptionLike, Runnable {
    public final Runnable action;
    public Thread runner;
    public final TaskWorker worker;

    public ScheduledRunnable(Runnable action, TaskWorker worker) {
        this.action = action;
        this.worker = worker;
    }

    @Override  // SubscriptionLike
    public final void dispose() {
        if(this.runner == Thread.currentThread()) {
            TaskWorker worker = this.worker;
            if(worker instanceof ExecutorWorker) {
                // disposing from the task's own thread: shut the executor down instead of interrupting
                ExecutorWorker executorWorker = (ExecutorWorker)worker;
                // The terminated flag limits the shutdown to the first such call; later calls
                // return without doing anything.
                if(!executorWorker.terminated) {
                    executorWorker.terminated = true;
                    executorWorker.executor.shutdown();
                    return;
                }

                return;
            }
        }

        // Reached from any other thread, or from the running thread when the worker is not an
        // ExecutorWorker.
        this.worker.dispose();
    }

    @Override  // SubscriptionLike
    public final boolean isDisposed() {
        // Disposal state comes from the worker, not from this task.
        return this.worker.isDisposed();
    }

    @Override
    public final void run() {
        this.runner = Thread.currentThread();
        try {
            this.action.run();
        }
        catch(Throwable throwable) {
            // A failure is passed to ErrorHandler and then rethrown, and the finally block still
            // disposes and clears runner, so cleanup happens on both paths.
            try {
                ErrorHandler.deliverError(throwable);
                throw throwable;
            }
            finally {
                this.dispose();
                this.runner = null;
            }
        }

        this.dispose();
        this.runner = null;
    }
}
