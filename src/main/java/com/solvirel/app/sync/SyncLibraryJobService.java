/*
 * Gates the library sync on app visibility and login, then hands it to LibrarySyncRunnable on
 * BackgroundExecutor, whose callback ends the job. When the app is hidden, the periodic LIBRARY
 * job is cancelled and scheduleLibrary is called.
 */
package com.solvirel.app.sync;



import android.annotation.SuppressLint;
import android.app.job.JobParameters;
import android.app.job.JobService;

import com.solvirel.app.AppState;

import unnamed.UserManager;

import unnamed.LogHelper;

/**
 * JobService implementation for Library sync
 */
@SuppressLint("SpecifyJobSchedulerIdRange")
public class SyncLibraryJobService extends JobService {

    @Override
    public boolean onStartJob(final JobParameters parameters) {
        LogHelper.info("SyncLibraryJobService", "on start job: " + parameters.getJobId());

        // For example, with the app hidden a job id equal to LIBRARY goes to the cancel branch,
        // while any other id still runs.
        if (AppState.getInstance().isVisible() || parameters.getJobId() != JobIds.LIBRARY) {
            if (UserManager.getInstance().isLoggedIn()) {
                BackgroundExecutor.getInstance().execute(new LibrarySyncRunnable(this, parameters));
                return true;
            } else {
                LogHelper.info("SyncLibraryJobService", "Not running job for logged out user");
                return false;
            }
        } else {
            LogHelper.info("SyncLibraryJobService", "App is not visible so unschedule future foreground period job: " + parameters.getJobId());
            ForegroundJobScheduler.getInstance().cancelJob(getApplicationContext(), parameters.getJobId());
            ForegroundJobScheduler.getInstance().scheduleLibrary(getApplicationContext());

            return false;
        }
    }

    @Override
    public boolean onStopJob(JobParameters parameters) {
        LogHelper.info("SyncLibraryJobService", "on stop job: " + parameters.getJobId());

        // True asks JobScheduler to reschedule the stopped job; no running work is cancelled here.
        return true;
    }

}
