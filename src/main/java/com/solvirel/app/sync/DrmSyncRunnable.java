/*
 * Holds the job service and its parameters so the DRM callback can end the right job.
 */
package com.solvirel.app.sync;

import database.DocumentTask;

import android.app.job.JobParameters;


class DrmSyncRunnable implements DocumentTask {

    final SyncDrmJobService service;
    final JobParameters parameters;

    DrmSyncRunnable(SyncDrmJobService syncDrmJobService, JobParameters jobParameters) {
        service = syncDrmJobService;
        parameters = jobParameters;
    }

    @Override
    public void run() {
        // Stores the returned handle so onStopJob can cancel the request.
        SyncDrmJobService.setPendingRequest(service, DrmApi.requestSync(new DrmSyncCallback(this)));
    }

}
