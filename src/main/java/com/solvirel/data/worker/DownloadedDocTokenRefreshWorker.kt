/*
 * Renews Widevine offline licenses for every completed download that maps to a stored audiobook.
 * It reads the download index, turns each request id into a document id, and looks up the
 * document. For each audiobook it fetches offline DRM data from AudiobookTokenRepo and passes a
 * DrmRequest to WidevineDrmLicenseManager. Documents are handled one at a time, and the first
 * exception ends the run with a retry.
 */
package com.solvirel.data.worker

import widevine.DrmRequest
import widevine.WidevineDrmLicenseManager
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.Lazy
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import database.DocumentRepository as DocumentRepo
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import audiobook.AudiobookTokenRepo
import androidx.media3.exoplayer.offline.DownloadManager
import unnamed.LogHelper

/**
 * Worker that refreshes Widevine DRM licenses for all downloaded audiobooks.
 *
 * Retry behavior:
 * - Any exception causes [Result.retry].
 */
class DownloadedDocTokenRefreshWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val widevineDrmLicenseManager: WidevineDrmLicenseManager,
    private val downloadManagerLazy: Lazy<DownloadManager>,
    private val audiobookTokenRepo: AudiobookTokenRepo,
    private val documentRepo: DocumentRepo,
    private val ioDispatcher: CoroutineContext
) : CoroutineWorker(appContext, workerParams) {

    companion object

    interface Factory {
        fun create(appContext: Context, workerParams: WorkerParameters): DownloadedDocTokenRefreshWorker
    }

    override suspend fun doWork(): Result = withContext(ioDispatcher) {
        try {
            val downloadManager = downloadManagerLazy.get()

            // Query only completed downloads (state = 3).
            val downloadedDocIds = mutableListOf<Int?>()
            downloadManager.downloadIndex.getDownloads(3).use { cursor ->
                while (cursor.moveToNext()) {
                    // Request ids that are not numeric become null here and are dropped by
                    // filterNotNull below, so those downloads are never refreshed.
                    downloadedDocIds.add(cursor.download.request.id.toIntOrNull())
                }
            }

            downloadedDocIds.filterNotNull().forEach { docId ->
                val document = documentRepo.getDownloadedDocument(docId)
                // A missing or non-audiobook document is skipped without failing the run.
                if (document == null || !document.isAudiobook) return@forEach

                val drm = audiobookTokenRepo.getOfflineAudioDrm(docId)
                // A document with no drmOfflineSeconds gets a zero duration; for example, 3600
                // seconds becomes 3600000 ms.
                val licenseDurationMillis =
                    document.document?.drmOfflineSeconds?.times(1000L) ?: 0L

                // The header token expiry arrives in seconds and is passed on in milliseconds, and
                // the custom-data header is sent only when merchantMetadata is non-null.
                val request = DrmRequest(
                    docId = docId,
                    url = drm.playbackUrl,
                    offlineLicenseTimeMillis = licenseDurationMillis,
                    offlineLicense = drm.token,
                    expiration = drm.headerTokenExpireTimeSec * 1000,
                    licenseServerUrl = drm.licenseServerUrl,
                    customData = drm.merchantMetadata?.let { mapOf("x-dt-custom-data" to it) }
                )

                widevineDrmLicenseManager.requestLicense(request)
            }

            // The logged list still contains nulls for ids that did not parse.
            LogHelper.debug("DownloadedDocTokenRefreshWorker", "Successfully refreshed downloaded doc tokens for docs with ids- $downloadedDocIds")

            Result.success()
        } catch (e: Exception) {
            LogHelper.error(e, "DownloadedDocTokenRefreshWorker", "Error refreshing downloaded doc tokens")
            // A retry reruns the whole list, including documents already refreshed before the
            // failure.
            Result.retry()
        }
    }
}
