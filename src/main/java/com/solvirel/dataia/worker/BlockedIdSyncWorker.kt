/*
 * Runs in the background and, only when a user is signed in, fetches that user's blocked ids,
 * caches each one locally and marks it synced. The init block injects the dependencies when the
 * worker is built, so they are set before doWork runs. Any exception is logged and ends the run as
 * a failure, not a retry.
 */
package com.solvirel.dataia.worker

import injection.AppComponent
import gateway.DataGateway
import logging.Logger
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import javax.inject.Inject
import kotlinx.coroutines.flow.toList

class BlockedIdSyncWorker(
    private val context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    @Inject lateinit var dataGateway: DataGateway
    @Inject lateinit var logger: Logger

    init {
        AppComponent.getInstance().inject(this)
    }

    override suspend fun doWork(): Result {
        return try {
            if (dataGateway.isLoggedIn()) {
                val userId = dataGateway.getUserId()
                // toList collects the whole flow first, so an error while fetching stops the run
                // before any id is cached.
                val blockedIds = dataGateway.fetchBlockedIds(userId).toList()
                blockedIds.forEach { blockedId ->
                    dataGateway.cacheBlockedId(blockedId)
                    // Each id is cached before it is marked synced; if a later id fails, the
                    // earlier ones stay cached and marked.
                    dataGateway.markSynced(userId, blockedId)
                }
            }
            // A signed-out user also counts as success.
            Result.success()
        } catch (ex: Exception) {
            logger.error("BlockedIdSyncWorker", "Startup Blocked Id Sync Failed - ${ex.message}", ex)
            return Result.failure()
        }
    }

    companion object
}
