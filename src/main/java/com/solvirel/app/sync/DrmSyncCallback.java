/*
 * Receives the DRM sync result, logs it and ends the owning job through the runnable's service and
 * parameters.
 */
package com.solvirel.app.sync;


import unnamed.LogHelper;

class DrmSyncCallback implements SyncCallback {

    final DrmSyncRunnable runnable;

    DrmSyncCallback(DrmSyncRunnable drmSyncRunnable) {
        runnable = drmSyncRunnable;
    }

    @Override
    public void onFinished(Object result) {
        onResult((Boolean) result);
    }

    public void onResult(Boolean success) {
        // Null or FALSE both give false; only TRUE is passed to jobFinished as the reschedule
        // request.
        final boolean retryScheduled = Boolean.TRUE.equals(success);

        final String message = "on finished for job: " + runnable.parameters.getJobId() + " and will retry: " + retryScheduled;
        LogHelper.info("SyncDrmJobService", message);

        runnable.service.jobFinished(runnable.parameters, retryScheduled);
    }

}
