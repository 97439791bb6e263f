/*
 * Runs as a WorkManager worker that reads a boolean login flag from its input data and, only when
 * it is true, enqueues a one-time NotificationsApiRequestWorker that performs the fetch. It
 * reports success on both paths, so a logged-out run counts as done rather than failed.
 */
package com.solvirel.controller.background_jobs

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import component.AppComponent
import javax.inject.Inject
import notifications.NotificationController

class NotificationPollWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    @Inject
    lateinit var notificationController: NotificationController

    init {
        AppComponent.instance().inject(this)
    }

    override fun doWork(): Result {
        // Notifications are only fetched while a user is logged in
        val isUserLoggedIn = inputData.getBoolean("user_login_state_key", false)

        // A missing key reads as false, so the fetch is skipped unless the caller sets the flag.
        if (!isUserLoggedIn) {
            return Result.success()
        }

        val updateNotificationsWorkRequest = OneTimeWorkRequest.Builder(NotificationsApiRequestWorker::class.java)
            .build()

        WorkManager.getInstance(context).enqueue(updateNotificationsWorkRequest)

        return Result.success()
    }

}
