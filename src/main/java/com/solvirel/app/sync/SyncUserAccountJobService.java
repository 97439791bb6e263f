/*
 * Refreshes the user session as a JobScheduler job, with no login check. When the app is visible
 * or the id is not USER_ACCOUNT, refreshSession(true) runs on BackgroundTasks and the second
 * element of its Pair decides the reschedule flag. A hidden app with the USER_ACCOUNT id gets that
 * job cancelled and scheduleUserAccount called.
 */
package com.solvirel.app.sync;



import android.annotation.SuppressLint;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Pair;

import com.solvirel.app.AppState;

import unnamed.UserManager;

import unnamed.BackgroundTasks;
import unnamed.LogHelper;

/**
 * JobService implementation for user account sync
 */
@SuppressLint("SpecifyJobSchedulerIdRange")
public class SyncUserAccountJobService extends JobService {

    @Override
    public boolean onStartJob(final JobParameters parameters) {
        LogHelper.info("SyncUserAccountJobService", "on start job: " + parameters.getJobId());

        if (AppState.getInstance().isVisible() || parameters.getJobId() != JobIds.USER_ACCOUNT) {
            BackgroundTasks.execute(new Runnable() {
                @Override
                public void run() {
                    Pair result = UserManager.getInstance().refreshSession(true);
                    // Only a second value of Boolean.TRUE gives true; null or any other value
                    // gives false.
                    final boolean retryScheduled = Boolean.TRUE.equals(result.second);

                    final String message = "on finished for job: " + parameters.getJobId() + " and will retry: " + retryScheduled;
                    LogHelper.info("SyncUserAccountJobService", message);

                    jobFinished(parameters, retryScheduled);
                }
            });

            // True keeps the job open until the runnable calls jobFinished.
            return true;
        } else {
            LogHelper.info("SyncUserAccountJobService", "App is not visible so unschedule future foreground period job: " + parameters.getJobId());
            ForegroundJobScheduler.getInstance().cancelJob(getApplicationContext(), parameters.getJobId());
            ForegroundJobScheduler.getInstance().scheduleUserAccount(getApplicationContext());

            return false;
        }
    }

    @Override
    public boolean onStopJob(JobParameters parameters) {
        LogHelper.info("SyncUserAccountJobService", "on stop job: " + parameters.getJobId());

        // True asks for a reschedule; the running refresh is not cancelled here.
        return true;
    }

}
