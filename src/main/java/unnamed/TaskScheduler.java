package unnamed;

import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on a shared background thread pool, at once or after a delay in milliseconds. A task
 * that throws is logged; the pool goes on.
 */
public final class TaskScheduler {
    private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "task-scheduler");
        thread.setDaemon(true);
        return thread;
    });

    private TaskScheduler() {
    }

    /** delayMs null or 0 runs the task as soon as a thread is free. */
    public static void schedule(Runnable task, Long delayMs) {
        Runnable guarded = () -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                Log.e("TaskScheduler", "scheduled task failed: " + task, e);
            }
        };
        long delay = delayMs != null ? delayMs : 0L;
        if (delay > 0) {
            EXECUTOR.schedule(guarded, delay, TimeUnit.MILLISECONDS);
        } else {
            EXECUTOR.execute(guarded);
        }
    }
}
