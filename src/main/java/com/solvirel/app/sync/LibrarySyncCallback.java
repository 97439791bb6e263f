/*
 * Receives the library sync task's result, logs it and ends the owning SyncLibraryJobService job.
 */
package com.solvirel.app.sync;


import unnamed.LogHelper;

class LibrarySyncCallback implements SyncCallback {

    final LibrarySyncRunnable runnable;

    LibrarySyncCallback(LibrarySyncRunnable librarySyncRunnable) {
        runnable = librarySyncRunnable;
    }

    @Override
    public void onFinished(Object result) {
        onResult((Boolean) result);
    }

    public void onResult(Boolean success) {
        // Null or FALSE both give false; only TRUE is passed to jobFinished as the request to
        // reschedule with backoff.
        final boolean retryScheduled = Boolean.TRUE.equals(success);

        final String message = "on finished for job: " + runnable.parameters.getJobId() + " and will retry: " + retryScheduled;
        LogHelper.info("SyncLibraryJobService", message);

        runnable.service.jobFinished(runnable.parameters, retryScheduled);
    }

}
