package com.solvirel.app.sync;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the sync jobs' work off the main thread, one piece at a time, in the order it is handed in.
 * Work that has not started yet can be taken back (a stopped job cancels its runnable).
 */
final class BackgroundExecutor {

    private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(), runnable -> {
                Thread thread = new Thread(runnable, "sync-jobs");
                thread.setDaemon(true);
                return thread;
            });

    private BackgroundExecutor() {
    }

    static BackgroundExecutor getInstance() {
        return INSTANCE;
    }

    void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /** Drops the runnable if it is still waiting; one already running finishes. */
    void cancel(Runnable runnable) {
        executor.remove(runnable);
    }
}
