/*
 * Runs the library and reading-progress sync as a JobScheduler job off the main thread. onStartJob
 * has three outcomes. It can run the sync on BackgroundTasks and report later through jobFinished.
 * It can skip the sync for a logged-out user. When the app is hidden, it cancels the periodic job
 * and calls scheduleLibraryAndReadingProgress.
 */
package com.solvirel.app.sync;



import android.app.job.JobParameters;
import android.app.job.JobService;

import com.solvirel.app.AppState;

import unnamed.UserManager;

import unnamed.BackgroundTasks;
import unnamed.LogHelper;

public final class LibraryAndReadingHistoryProgressJobService extends JobService {

    private static final String TAG = "LibraryAndReadingHistoryProgressJobService";

    @Override
    public boolean onStartJob(final JobParameters parameters) {
        LogHelper.info(TAG, "on start job: " + parameters.getJobId());

        // Runs if the app is visible or the job id is any other than LIBRARY_AND_READING_PROGRESS;
        // only that periodic id is dropped while the app is hidden.
        if (AppState.getInstance().isVisible() || parameters.getJobId() != JobIds.LIBRARY_AND_READING_PROGRESS) {

            if (UserManager.getInstance().isLoggedIn()) {
                BackgroundTasks.execute(new Runnable() {
                    @Override
                    public void run() {
                        final boolean retryScheduled = LibraryAndReadingProgressSync.getInstance().sync();
                        final String message = "on finished for job: " + parameters.getJobId() + " and will retry: " + retryScheduled;
                        LogHelper.info(TAG, message);
                        jobFinished(parameters, retryScheduled);
                    }
                });
                // True tells JobScheduler the work continues on another thread until jobFinished
                // is called.
                return true;
            } else {
                LogHelper.info(TAG, "Not running job for logged out user");
                return false;
            }
        } else {
            LogHelper.info(TAG, "App is not visible so unschedule future foreground period job: " + parameters.getJobId());
            ForegroundJobScheduler.getInstance().cancelJob(getApplicationContext(), parameters.getJobId());
            ForegroundJobScheduler.getInstance().scheduleLibraryAndReadingProgress(getApplicationContext());

            return false;
        }
    }

    @Override
    public boolean onStopJob(JobParameters parameters) {
        LogHelper.info(TAG, "on stop job: " + parameters.getJobId());

        return true;
    }

}
