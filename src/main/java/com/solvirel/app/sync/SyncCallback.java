package com.solvirel.app.sync;

/**
 * Hears how a sync job's work ended; the result is the job's reschedule flag (Boolean.TRUE asks
 * JobScheduler to run the job again).
 */
public interface SyncCallback {
    void onFinished(Object result);
}
