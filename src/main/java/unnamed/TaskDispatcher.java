package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs short tasks off the main thread, one after another in the order given. */
public final class TaskDispatcher {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "task-dispatcher");
        thread.setDaemon(true);
        return thread;
    });

    private TaskDispatcher() {
    }

    public static void dispatch(Runnable task) {
        EXECUTOR.execute(task);
    }

    /** Runs task off the main thread, then onDone on the main thread. */
    public static void runInBackground(Runnable task, Runnable onDone) {
        EXECUTOR.execute(() -> {
            task.run();
            BackgroundTasks.postToMain(onDone);
        });
    }
}
