/*
 * Syncs offline reading progress as a JobScheduler job. When the app is visible or the job is not
 * the PROGRESS_OFFLINE periodic one, a logged-in user's sync runs on BackgroundTasks and its
 * boolean result goes to jobFinished. Logged-out users end the job at once. A hidden app with the
 * periodic id gets that job cancelled and scheduleProgressOffline called.
 */
package com.solvirel.app.sync;




import android.annotation.SuppressLint;
import android.app.job.JobParameters;
import android.app.job.JobService;

import com.solvirel.app.AppState;

import unnamed.UserManager;

import unnamed.BackgroundTasks;
import unnamed.LogHelper;

@SuppressLint("SpecifyJobSchedulerIdRange")
public class SyncProgressOfflineJobService extends JobService {

    @Override
    public boolean onStartJob(final JobParameters parameters) {
        LogHelper.info("ProgressOfflineJobService", "on start job: " + parameters.getJobId());

        if (AppState.getInstance().isVisible() || parameters.getJobId() != JobIds.PROGRESS_OFFLINE) {
            if (UserManager.getInstance().isLoggedIn()) {
                BackgroundTasks.execute(new Runnable() {
                    @Override
                    public void run() {
                        // sync() runs on the background thread; its return value is passed on as
                        // the reschedule request.
                        final boolean retryScheduled = OfflineProgressSync.getInstance().sync();

                        final String message = "on finished for job: " + parameters.getJobId() + " and will retry: " + retryScheduled;
                        LogHelper.info("ProgressOfflineJobService", message);

                        jobFinished(parameters, retryScheduled);
                    }
                });

                // True keeps the job open until the runnable calls jobFinished.
                return true;
            } else {
                LogHelper.info("ProgressOfflineJobService", "Not running job for logged out user");
                return false;
            }
        } else {
            LogHelper.info("ProgressOfflineJobService", "App is not visible so unschedule future foreground period job: " + parameters.getJobId());
            ForegroundJobScheduler.getInstance().cancelJob(getApplicationContext(), parameters.getJobId());
            ForegroundJobScheduler.getInstance().scheduleProgressOffline(getApplicationContext());

            return false;
        }
    }

    @Override
    public boolean onStopJob(JobParameters parameters) {
        LogHelper.info("ProgressOfflineJobService", "on stop job: " + parameters.getJobId());

        // True asks for a reschedule; this method does not cancel the background sync.
        return true;
    }

}
