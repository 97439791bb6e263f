/*
 * Asks the gateway to sync follows and turns the outcome into a WorkManager result. Only
 * SyncException is caught here: a retryable error asks WorkManager to retry, and any other is
 * logged and fails. Other exception types are not caught in doWork.
 */
package com.solvirel.dataia.worker

import injection.AppComponent
import gateway.DataGateway
import errors.SyncException
import logging.Logger
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import javax.inject.Inject

class FollowSyncWorker(
    private val context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    @Inject lateinit var dataGateway: DataGateway
    @Inject lateinit var logger: Logger

    init {
        // Injection runs when the worker is built, so the lateinit fields are set before doWork
        // reads them.
        AppComponent.getInstance().inject(this)
    }

    override suspend fun doWork(): Result {
        return try {
            dataGateway.syncFollows()
            Result.success()
        } catch (e: SyncException) {
            // Retryable errors are rescheduled instead of being reported
            val shouldRetry = e.error?.isRetryable() ?: false
            // A missing error object counts as not retryable, so it is logged and fails.
            if (shouldRetry) {
                Result.retry()
            } else {
                logger.error(TAG, "Startup Follow Sync Failed - ${e.message}", e)
                Result.failure()
            }
        }
    }

    companion object {
        private const val TAG = "FollowSyncWorker"
    }
}
