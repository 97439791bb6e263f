/*
 * Performs the notification fetch as a coroutine worker: dependencies are injected from
 * AppComponent when it is constructed, then doWork suspends on fetchNotifications.
 */
package com.solvirel.controller.background_jobs

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import component.AppComponent
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import notifications.NotificationController

class NotificationsApiRequestWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    @Inject
    lateinit var notificationController: NotificationController

    init {
        AppComponent.instance().inject(this)
    }

    /**
     * Success is returned only after fetchNotifications returns; an exception it throws leaves
     * doWork instead of becoming a failure Result here.
     */
    override suspend fun doWork(): Result = coroutineScope {
        notificationController.fetchNotifications()

        return@coroutineScope Result.success()
    }

}
