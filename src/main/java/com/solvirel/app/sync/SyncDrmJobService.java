/*
 * Runs the DRM sync as a JobScheduler job. onStartJob passes a DrmSyncRunnable to
 * DocumentLoader.load, which later stores the API request handle through setPendingRequest.
 * onStopJob cancels that handle if present.
 */
package com.solvirel.app.sync;

import database.DocumentLoader;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.solvirel.api.ApiRequest;
import unnamed.LogHelper;



public class SyncDrmJobService extends JobService {

    private ApiRequest.RequestHandle pendingRequest;

    /**
     * Static so DrmSyncRunnable can set the private field.
     */
    static void setPendingRequest(SyncDrmJobService service, ApiRequest.RequestHandle request) {
        service.pendingRequest = request;
    }

    @Override
    public boolean onStartJob(final JobParameters parameters) {
        LogHelper.info("SyncDrmJobService", "on start job: " + parameters.getJobId());

        DocumentLoader.load(new DrmSyncRunnable(this, parameters));

        // Always true: the job ends only when DrmSyncCallback calls jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters parameters) {
        LogHelper.info("SyncDrmJobService", "on stop job: " + parameters.getJobId());

        if (pendingRequest != null) {
            LogHelper.info("SyncDrmJobService", "cancelling api request");
            pendingRequest.cancel();
        }

        return true;
    }

}
