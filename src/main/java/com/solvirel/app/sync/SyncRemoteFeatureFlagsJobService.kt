/*
 * Runs a remote feature-flag sync as a JobScheduler job. onStartJob either replaces a foreground
 * periodic job with a background sync while the app is not visible, or starts
 * RemoteFeatureFlagsSync. In the second case it keeps the pending call so that onStopJob can
 * cancel it, and the sync's completion callback ends the job through finishJob.
 */
package com.solvirel.app.sync

import android.annotation.SuppressLint
import android.app.job.JobParameters
import android.app.job.JobService
import com.solvirel.api.Api
import com.solvirel.app.AppState
import unnamed.LogHelper

@SuppressLint("SpecifyJobSchedulerIdRange")
class SyncRemoteFeatureFlagsJobService : JobService() {
    private var pendingRequest: Api.PendingCall? = null

    override fun onStartJob(params: JobParameters): Boolean {
        LogHelper.debug("SyncRemoteFeatureFlagsJobService", "on start job: " + params.jobId)

        if (!AppState.getInstance().isVisible && params.jobId == JobIds.FOREGROUND_PERIODIC_JOB_ID) {
            LogHelper.debug("SyncRemoteFeatureFlagsJobService", "App is not visible so unschedule future foreground period job: " + params.jobId)
            ForegroundJobScheduler.getInstance().cancelJob(this.applicationContext, params.jobId)
            ForegroundJobScheduler.getInstance().scheduleBackgroundSync(this.applicationContext)
            // Returning false tells the system that no work is still running, so jobFinished is
            // not called for this run.
            return false
        }

        pendingRequest = RemoteFeatureFlagsSync.sync { retry -> finishJob(params, this, retry) }
        // Returning true means the work continues asynchronously, and the job stays active until
        // finishJob calls jobFinished.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        LogHelper.debug("SyncRemoteFeatureFlagsJobService", "on stop job: " + params.jobId)
        pendingRequest?.let {
            LogHelper.debug("SyncRemoteFeatureFlagsJobService", "cancelling api request")
            it.cancel()
        }
        // Returning true asks the system to reschedule the job after it has been stopped.
        return true
    }

    companion object {
        private fun finishJob(
            params: JobParameters,
            service: SyncRemoteFeatureFlagsJobService,
            retry: Boolean?
        ) {
            LogHelper.debug("SyncRemoteFeatureFlagsJobService", "on finished for job: " + params.jobId + " and will retry: " + (true == retry))
            // A null retry is treated as false, so the job is not rescheduled.
            service.jobFinished(params, true == retry)
        }
    }
}
