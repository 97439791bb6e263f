package com.solvirel.app.sync;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.solvirel.app.AppState;

import java.util.concurrent.TimeUnit;

import unnamed.LogHelper;

/**
 * Schedules the sync job services with JobScheduler. While the app is visible each sync runs
 * periodically (every {@link #FOREGROUND_PERIOD_MS}, with a network connection). A periodic job that
 * fires while the app is hidden is cancelled by its service, which hands it back here: hidden, a
 * sync gets one deferred run instead of its periodic schedule, so it does not keep firing in the
 * background. A job whose service is not in the app is not scheduled.
 */
public final class ForegroundJobScheduler {

    private static final String TAG = "ForegroundJobScheduler";

    /** The period of the foreground syncs (JobScheduler's minimum). */
    static final long FOREGROUND_PERIOD_MS = TimeUnit.MINUTES.toMillis(15);

    /** The period of the remote feature flags' background sync. */
    static final long BACKGROUND_PERIOD_MS = TimeUnit.HOURS.toMillis(12);

    private static final ForegroundJobScheduler INSTANCE = new ForegroundJobScheduler();

    private ForegroundJobScheduler() {
    }

    public static ForegroundJobScheduler getInstance() {
        return INSTANCE;
    }

    /**
     * Schedules every sync job; called at launch (unnamed.SyncWorkScheduler), when the app is coming
     * to the foreground, so the periodic jobs are scheduled whatever the visibility counted so far.
     */
    public void scheduleForegroundSync(Context context) {
        schedulePeriodic(context, JobIds.LIBRARY, SERVICE_LIBRARY, FOREGROUND_PERIOD_MS);
        schedulePeriodic(context, JobIds.USER_ACCOUNT, SERVICE_USER_ACCOUNT, FOREGROUND_PERIOD_MS);
        schedulePeriodic(context, JobIds.AB_TESTS, SERVICE_AB_TESTS, FOREGROUND_PERIOD_MS);
        schedulePeriodic(context, JobIds.LIBRARY_AND_READING_PROGRESS, SERVICE_LIBRARY_AND_READING_PROGRESS, FOREGROUND_PERIOD_MS);
        schedulePeriodic(context, JobIds.PROGRESS_OFFLINE, SERVICE_PROGRESS_OFFLINE, FOREGROUND_PERIOD_MS);
        schedulePeriodic(context, JobIds.FOREGROUND_PERIODIC_JOB_ID, SERVICE_REMOTE_FEATURE_FLAGS, FOREGROUND_PERIOD_MS);
        scheduleOnce(context, JobIds.AUTOMATIC_REDEEMING, SERVICE_AUTOMATIC_REDEEMING, 0);
        scheduleOnce(context, JobIds.DRM, SERVICE_DRM, 0);
    }

    public void scheduleLibrary(Context context) {
        scheduleForeground(context, JobIds.LIBRARY, SERVICE_LIBRARY);
    }

    public void scheduleUserAccount(Context context) {
        scheduleForeground(context, JobIds.USER_ACCOUNT, SERVICE_USER_ACCOUNT);
    }

    public void scheduleAbTests(Context context) {
        scheduleForeground(context, JobIds.AB_TESTS, SERVICE_AB_TESTS);
    }

    public void scheduleLibraryAndReadingProgress(Context context) {
        scheduleForeground(context, JobIds.LIBRARY_AND_READING_PROGRESS, SERVICE_LIBRARY_AND_READING_PROGRESS);
    }

    public void scheduleProgressOffline(Context context) {
        scheduleForeground(context, JobIds.PROGRESS_OFFLINE, SERVICE_PROGRESS_OFFLINE);
    }

    /** The remote feature flags' schedule once the app is hidden: a long-period background job. */
    public void scheduleBackgroundSync(Context context) {
        schedulePeriodic(context, JobIds.BACKGROUND_PERIODIC_JOB_ID, SERVICE_REMOTE_FEATURE_FLAGS, BACKGROUND_PERIOD_MS);
    }

    public void cancelJob(Context context, int jobId) {
        JobScheduler scheduler = scheduler(context);
        if (scheduler != null) {
            scheduler.cancel(jobId);
        }
    }

    /**
     * A job handed back by its service: periodic while the app is visible; hidden, one deferred run a
     * period from now.
     */
    private void scheduleForeground(Context context, int jobId, String service) {
        if (AppState.getInstance().isVisible()) {
            schedulePeriodic(context, jobId, service, FOREGROUND_PERIOD_MS);
        } else {
            scheduleOnce(context, jobId + JobIds.DEFERRED_OFFSET, service, FOREGROUND_PERIOD_MS);
        }
    }

    private void schedulePeriodic(Context context, int jobId, String service, long periodMs) {
        JobInfo.Builder builder = builder(context, jobId, service);
        if (builder != null) {
            schedule(context, builder.setPeriodic(periodMs).build());
        }
    }

    private void scheduleOnce(Context context, int jobId, String service, long delayMs) {
        JobInfo.Builder builder = builder(context, jobId, service);
        if (builder != null) {
            schedule(context, builder.setMinimumLatency(delayMs).build());
        }
    }

    private JobInfo.Builder builder(Context context, int jobId, String service) {
        try {
            Class.forName(service);
        } catch (ClassNotFoundException e) {
            LogHelper.warn(TAG, "job service " + service + " is not in the app, not scheduled");
            return null;
        }
        return new JobInfo.Builder(jobId, new ComponentName(context.getPackageName(), service))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
    }

    private void schedule(Context context, JobInfo job) {
        JobScheduler scheduler = scheduler(context);
        if (scheduler == null) {
            return;
        }
        // An identical pending job is left as it is, so its next run is not pushed back.
        JobInfo pending = scheduler.getPendingJob(job.getId());
        if (pending != null && pending.getService().equals(job.getService())
                && pending.isPeriodic() == job.isPeriodic()
                && pending.getIntervalMillis() == job.getIntervalMillis()) {
            return;
        }
        int result = scheduler.schedule(job);
        LogHelper.info(TAG, "scheduled job " + job.getId() + " (" + job.getService().getShortClassName() + "): "
                + (result == JobScheduler.RESULT_SUCCESS ? "ok" : "failed"));
    }

    private static JobScheduler scheduler(Context context) {
        return (JobScheduler) context.getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    private static final String SERVICE_LIBRARY = "com.solvirel.app.sync.SyncLibraryJobService";
    private static final String SERVICE_USER_ACCOUNT = "com.solvirel.app.sync.SyncUserAccountJobService";
    private static final String SERVICE_AB_TESTS = "com.solvirel.app.sync.SyncAbTestsJobService";
    private static final String SERVICE_LIBRARY_AND_READING_PROGRESS =
            "com.solvirel.app.sync.LibraryAndReadingHistoryProgressJobService";
    private static final String SERVICE_PROGRESS_OFFLINE = "com.solvirel.app.sync.SyncProgressOfflineJobService";
    private static final String SERVICE_REMOTE_FEATURE_FLAGS = "com.solvirel.app.sync.SyncRemoteFeatureFlagsJobService";
    private static final String SERVICE_AUTOMATIC_REDEEMING = "com.solvirel.app.sync.SyncAutomaticRedeemingJobService";
    private static final String SERVICE_DRM = "com.solvirel.app.sync.SyncDrmJobService";
}
