/*
 * Runs a RedeemTask for a logged-in user on BackgroundExecutor as a JobScheduler job. The task's
 * boolean result goes straight to jobFinished as the reschedule request. The queued runnable is
 * kept so onStopJob can hand it to BackgroundExecutor.cancel.
 */
package com.solvirel.app.sync;


import android.app.job.JobParameters;
import android.app.job.JobService;

import unnamed.UserManager;

import unnamed.PreferencesHelper;
import unnamed.LogHelper;

public class SyncAutomaticRedeemingJobService extends JobService {

    /**
     * Replaced on each start; null only before the first start.
     */
    private Runnable pendingRunnable;

    @Override
    public boolean onStartJob(final JobParameters parameters) {
        LogHelper.info("SyncAutomaticRedeemingJobService", "on start job: " + parameters.getJobId());

        if (UserManager.getInstance().isLoggedIn()) {

            pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    // Runs within this background thread, and its boolean result also serves as
                    // the reschedule flag.
                    boolean result = new RedeemTask(PreferencesHelper.getPreferences()).execute();

                    final String message = "on finished for job: " + parameters.getJobId() + " and will retry: " + result;
                    LogHelper.info("SyncAutomaticRedeemingJobService", message);
                    jobFinished(parameters, result);
                }
            };

            BackgroundExecutor.getInstance().execute(pendingRunnable);

            // True keeps the job open until the runnable calls jobFinished.
            return true;
        } else {
            LogHelper.info("SyncAutomaticRedeemingJobService", "Not running job for logged out user or user with no unlimited plan");
            return false;
        }
    }

    @Override
    public boolean onStopJob(JobParameters parameters) {
        LogHelper.info("SyncAutomaticRedeemingJobService", "on stop job: " + parameters.getJobId());

        if (pendingRunnable != null) {
            LogHelper.info("SyncAutomaticRedeemingJobService", "removing runnable for job: " + parameters.getJobId());
            BackgroundExecutor.getInstance().cancel(pendingRunnable);
        }

        return true;
    }

}
