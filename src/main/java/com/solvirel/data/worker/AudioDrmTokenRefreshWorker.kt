package com.solvirel.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import audio.AudioTokenRefreshBridge
import audiobook.AudiobookTokenRepo
import unnamed.LogHelper

/**
 * Refreshes the audiobook DRM token.
 *
 * Input data:
 * - `docId`: The document ID of the audiobook whose token needs refreshing.
 *
 * Output data on success:
 * - `playlistToken`: The fresh playlist token.
 * - `playlistTokenExpiry`: Token expiry as Unix epoch milliseconds.
 *
 * Retry behavior:
 * - Any exception causes [Result.retry].
 * - A missing document ID causes [Result.failure].
 *
 * On success the worker also passes the fresh token to [AudioTokenRefreshBridge.updateToken].
 */
class AudioDrmTokenRefreshWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val audiobookTokenRepo: AudiobookTokenRepo,
    private val audioTokenRefreshBridge: AudioTokenRefreshBridge,
    private val ioDispatcher: CoroutineContext
) : CoroutineWorker(appContext, workerParams) {

    companion object

    interface Factory {
        fun create(appContext: Context, workerParams: WorkerParameters): AudioDrmTokenRefreshWorker
    }

    private fun formatTimestamp(timestampMs: Long): String {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe. Locale.US
        // keeps month abbreviations the same on every device. The zone shown is the device
        // default.
        val sdf = SimpleDateFormat("yyyy-MMM-dd HH:mm:ss z", Locale.US)
        val date = Date(timestampMs)
        return sdf.format(date)
    }

    override suspend fun doWork(): Result = withContext(ioDispatcher) {
        // -1 marks an absent key, so a real docId of -1 would also count as missing.
        val docId = inputData.getInt("docId", -1)

        // Fails instead of retrying, because the same input would fail again.
        if (docId == -1) {
            return@withContext Result.failure()
        }

        try {
            val drm = audiobookTokenRepo.refreshOfflineAudioDrm(docId)

            val freshToken = drm.token
            // Seconds to epoch millis: 1700000000 becomes 1700000000000.
            val freshExpiresMs = drm.headerTokenExpireTimeSec * 1000 // Convert to milliseconds

            LogHelper.info("AudioDrmRefreshWorker", "Refreshed DRM for $docId. Expires at ${formatTimestamp(freshExpiresMs)}")

            val output = workDataOf(
                "playlistToken" to freshToken,
                "playlistTokenExpiry" to freshExpiresMs
            )

            // Hand the fresh token to the bridge as well.
            audioTokenRefreshBridge.updateToken(docId, freshToken)

            Result.success(output)
        } catch (e: Exception) {
            LogHelper.error(e, "AudioDrmRefreshWorker", "Failed to refresh DRM for $docId")
            Result.retry()
        }
    }
}
