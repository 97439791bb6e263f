/*
 * Refreshes AB test data as a JobScheduler job. onStartJob fetches through AbTestRequests with a
 * callback that logs the result and calls jobFinished. The request handle is kept in a field that
 * onStopJob uses to cancel the request. When the app is hidden and the job is the AB_TESTS
 * periodic one, it instead cancels that job and calls scheduleAbTests.
 */
package com.solvirel.app.sync;



import android.annotation.SuppressLint;
import android.app.job.JobParameters;
import android.app.job.JobService;

import com.solvirel.api.ApiRequest;
import com.solvirel.app.AppState;
import com.solvirel.app.SolvirelApp;



import com.solvirel.app.abtests.AbTestRequests;
import com.solvirel.app.abtests.AbTests;
import unnamed.LogHelper;

/**
 * JobService implementation for AB tests sync
 */
@SuppressLint("SpecifyJobSchedulerIdRange")
public class SyncAbTestsJobService extends JobService {

    /**
     * Null until the first fetch starts; replaced on each start.
     */
    private ApiRequest.RequestHandle pendingRequest;

    @Override
    public boolean onStartJob(final JobParameters parameters) {
        LogHelper.info("SyncAbTestsJobService", "on start job: " + parameters.getJobId());

        // Any job id other than AB_TESTS runs even with the app hidden; AB_TESTS runs only while
        // visible.
        if (AppState.getInstance().isVisible() || parameters.getJobId() != JobIds.AB_TESTS) {
            // With zero tests there is nothing to fetch, so the job ends at once and no callback
            // follows.
            if (AbTests.getAll().length == 0) {

                LogHelper.info("SyncAbTestsJobService", "There are no AB Tests currently");
                return false;
            }

            pendingRequest = AbTestRequests.getInstance().fetch(SolvirelApp.getAppContext(), new SyncCallback() {
                @Override
                public void onFinished(Object result) {
                    onResult((Boolean) result);
                }

                public void onResult(Boolean success) {
                    // Null or FALSE both give false; only TRUE requests a reschedule.
                    final boolean retryScheduled = Boolean.TRUE.equals(success);

                    final String message = "on finished for job: " + parameters.getJobId() + " and will retry: " + retryScheduled;
                    LogHelper.info("SyncAbTestsJobService", message);

                    jobFinished(parameters, retryScheduled);
                }
            });

            return true;
        } else {
            LogHelper.info("SyncAbTestsJobService", "App is not visible so unschedule future foreground period job: " + parameters.getJobId());
            ForegroundJobScheduler.getInstance().cancelJob(getApplicationContext(), parameters.getJobId());
            ForegroundJobScheduler.getInstance().scheduleAbTests(getApplicationContext());

            return false;
        }

    }

    @Override
    public boolean onStopJob(JobParameters parameters) {
        LogHelper.info("SyncAbTestsJobService", "on stop job: " + parameters.getJobId());

        if (pendingRequest != null) {
            LogHelper.info("SyncAbTestsJobService", "cancelling api request");
            pendingRequest.cancel();
        }

        return true;
    }
}
