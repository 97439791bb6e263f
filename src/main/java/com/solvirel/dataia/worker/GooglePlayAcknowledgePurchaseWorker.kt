/*
 * Background job that finds Google Play purchases not yet acknowledged, acknowledges them, syncs
 * purchases and records the correction in analytics. If the gateway is disabled or nothing needs
 * acknowledging, it cancels all work under the acknowledgement tag and succeeds. A signed-out user
 * and any thrown exception both end in failure without clearing the tag. The same
 * cancel-and-succeed step closes a fully successful run.
 */
package com.solvirel.dataia.worker

import androidx.work.WorkManager
import injection.AppComponent
import analytics.AnalyticsParam
import gateway.Analytics
import gateway.DataGateway
import errors.BillingError
import logging.Logger
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import javax.inject.Inject

class GooglePlayAcknowledgePurchaseWorker(
    private val context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    @Inject lateinit var dataGateway: DataGateway
    @Inject lateinit var analytics: Analytics
    @Inject lateinit var logger: Logger

    init {
        AppComponent.getInstance().inject(this)
    }

    // Cancels any remaining acknowledgement work before reporting success
    private fun clearTagAndSucceed(): Result {
        WorkManager.getInstance(context).cancelAllWorkByTag(ACKNOWLEDGE_PURCHASE_WORK_TAG)
        return Result.success()
    }

    override suspend fun doWork(): Result {
        try {
            if (!dataGateway.isEnabled() ) return clearTagAndSucceed()
            // This failure leaves the tagged work in place.
            if (!dataGateway.isLoggedIn()) return Result.failure()

            val purchases = dataGateway.fetchUnacknowledgedPurchases()

            if (purchases.isEmpty()) return clearTagAndSucceed()

            // One event is logged per run, whatever the number of purchases, with the user id sent
            // as a string.
            analytics.logEvent(
                "UNACKNOWLEDGED_GOOGLE_PLAY_PURCHASE_CORRECTED",
                mapOf(AnalyticsParam.KEY_USER_ID.key to dataGateway.getUserId().toString())
            )

            dataGateway.acknowledgePurchases()
            dataGateway.syncPurchases()
            // Flush is reached only when acknowledging and syncing both finish without throwing.
            analytics.flush()
        } catch (e: Exception) {
            // Expected billing errors still fail the run but are not logged.
            if (e !is BillingError.Expected) {
                logger.error(TAG, "Google Play Billing Purchase Sync Worker Failed - ${e.message}", e)
            }
            return Result.failure()
        }
        return clearTagAndSucceed()
    }

    companion object {
        private const val TAG = "GooglePlayAcknowledgePurchaseWorker"
        private const val ACKNOWLEDGE_PURCHASE_WORK_TAG = "Google Play Acknowledgement Work Tag"
    }
}
