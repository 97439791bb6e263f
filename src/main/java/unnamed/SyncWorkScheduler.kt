package unnamed

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.solvirel.app.sync.ForegroundJobScheduler
import java.util.concurrent.TimeUnit

/**
 * Queues the app's background sync work with WorkManager: the periodic notification poll and the
 * follow and blocked-id syncs run once per launch. All of it waits for a network connection.
 * Workers are named by class name; one that is not in the app is skipped with a warning.
 */
class SyncWorkScheduler {

    /**
     * (Re)schedules the periodic notification poll. The poll reads [isLoggedIn] from its input
     * ("user_login_state_key") and fetches nothing for a logged-out user; the existing schedule is
     * updated so it always carries the login state of the latest launch.
     */
    fun schedule(isLoggedIn: Boolean, context: Context) {
        val worker = workerClass(NOTIFICATION_POLL_WORKER) ?: return
        val input = Data.Builder().putBoolean("user_login_state_key", isLoggedIn).build()
        val request = PeriodicWorkRequest.Builder(worker, POLL_INTERVAL_HOURS, TimeUnit.HOURS)
            .setConstraints(networkConstraints())
            .setInputData(input)
            .build()
        workManager(context).enqueueUniquePeriodicWork(
            NOTIFICATION_POLL_WORK,
            ExistingPeriodicWorkPolicy.UPDATE,
            request
        )
    }

    /**
     * Schedules the sync job services ([ForegroundJobScheduler]) and queues the startup syncs
     * (follows, blocked ids). A sync still queued or running from an
     * earlier launch is kept rather than queued twice.
     */
    fun triggerStartupWork(context: Context) {
        ForegroundJobScheduler.getInstance().scheduleForegroundSync(context)
        val workManager = workManager(context)
        for ((name, workerName) in STARTUP_WORK) {
            val worker = workerClass(workerName) ?: continue
            val request = OneTimeWorkRequest.Builder(worker)
                .setConstraints(networkConstraints())
                .build()
            workManager.enqueueUniqueWork(name, ExistingWorkPolicy.KEEP, request)
        }
    }

    private fun networkConstraints(): Constraints =
        Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

    /** WorkManager, which initializes itself on first use from the application's configuration (SolvirelApp). */
    private fun workManager(context: Context): WorkManager = WorkManager.getInstance(context.applicationContext ?: context)

    private fun workerClass(name: String): Class<out ListenableWorker>? =
        try {
            Class.forName(name).asSubclass(ListenableWorker::class.java)
        } catch (e: ClassNotFoundException) {
            Log.w(TAG, "worker $name is not in the app, not scheduled")
            null
        } catch (e: ClassCastException) {
            Log.w(TAG, "$name is not a worker, not scheduled")
            null
        }

    private companion object {
        const val TAG = "SyncWorkScheduler"
        const val POLL_INTERVAL_HOURS = 1L
        const val NOTIFICATION_POLL_WORK = "notification_poll"
        const val NOTIFICATION_POLL_WORKER = "com.solvirel.controller.background_jobs.NotificationPollWorker"
        val STARTUP_WORK = listOf(
            "startup_follow_sync" to "com.solvirel.dataia.worker.FollowSyncWorker",
            "startup_blocked_id_sync" to "com.solvirel.dataia.worker.BlockedIdSyncWorker"
        )
    }
}
