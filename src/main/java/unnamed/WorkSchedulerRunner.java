/*
 * Listens for finished work. Each notification queues a RescheduleTask on the executor, carrying
 * the scheduler list, the finished work's id, the processor and the work database. The
 * usesForeground flag does not reach the task.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.List;
import java.util.concurrent.Executor;

public final class WorkSchedulerRunner implements WorkExecutionListener {
    public final Executor executor;
    public final List schedulers;
    public final WorkProcessor processor;
    public final WorkDatabase workDatabase;

    public WorkSchedulerRunner(Executor executor, List schedulers, WorkProcessor processor, WorkDatabase workDatabase) {
        this.executor = executor;
        this.schedulers = schedulers;
        this.processor = processor;
        this.workDatabase = workDatabase;
    }

    @Override
    public final void onExecuted(WorkGenerationId workSpec, boolean usesForeground) {
        this.executor.execute(new RescheduleTask(this.schedulers, workSpec, this.processor, this.workDatabase, 2));
    }
}
