/*
 * Runs the media3 download service that keeps audio downloads going in the foreground and draws
 * their progress notification. onCreate injects the DownloadManager before the base service
 * starts, and the base service then uses it through getDownloadManager. On each refresh,
 * getForegroundNotification sums the decoded request sizes and updates two high-water marks shared
 * across calls. It builds the title, progress and size text from them, and resets the marks once
 * the download list is empty.
 */
package com.solvirel.controller.audioplayer

import com.solvirel.app.reader0.docs.R
import codec.ByteDecoder
import di.AppComponent
import model.DownloadData
import android.app.Notification
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import javax.inject.Inject
import kotlin.math.max
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.PlatformScheduler
import androidx.media3.exoplayer.scheduler.Scheduler

class EverandAudioDownloadService() : DownloadService(
    9486,
    250L,
    "download_channel",
    channelNameRes,
    0
) {

    companion object {
        private val channelNameRes = R.string.download_channel_name
    }

    @Inject
    lateinit var solvirelDownloadManager: DownloadManager

    /**
     * Largest download count seen since the list was last empty. It is the divisor for progress,
     * so downloads that have left the list still count.
     */
    private var maxDownloadCount = 0
    /**
     * Largest summed size seen in the same window. The notification shows this figure, so the size
     * text does not shrink as items finish.
     */
    private var maxDownloadedBytes = 0L

    private fun formatBytes(bytes: Long): String {
        val totalGb = 1024 * 1024 * 1024L
        val numberFormat = NumberFormat.getInstance(Locale.getDefault())
        val decimalFormat = numberFormat as DecimalFormat
        decimalFormat.applyPattern("##0.#")

        // For example, 1610612736 bytes gives "1.5" through the GB string, and 524288000 bytes
        // gives "500" through the MB string.
        return if (bytes / totalGb >= 1) {
            getApplication().getString(R.string.size_in_gb, decimalFormat.format(bytes.toFloat() / totalGb))
        } else {
            getApplication().getString(R.string.size_in_mb, decimalFormat.format(bytes.toFloat() / (1024 * 1024)))
        }
    }

    override fun getScheduler(): Scheduler = PlatformScheduler(this, 453)

    override fun getDownloadManager(): DownloadManager = solvirelDownloadManager

    override fun onCreate() {
        // This must come before super.onCreate, because the base service reads the lateinit
        // manager while it is being created.
        AppComponent.get().inject(this)
        super.onCreate()
    }

    override fun getForegroundNotification(
        downloads: MutableList<Download>,
        notMetRequirements: Int
    ): Notification {
        val totalDownloadBytes = downloads.map {
                download ->
            val downloadData = runCatching {
                // A request whose data fails to decode counts as 0 bytes, so the notification is
                // still built.
                ByteDecoder.parse<DownloadData>(download.request.data)
            }

            if (downloadData.isFailure) 0L else downloadData.getOrThrow().size
        }.sum()
        // For example, with a peak of 4 downloads and two left at 50% and 30%, progress is (80 +
        // 200) / 4 = 70.
        maxDownloadCount = max(maxDownloadCount, downloads.size)
        maxDownloadedBytes = max(totalDownloadBytes, maxDownloadedBytes)

        // Downloads that already left the list count as fully done.
        val progressPercentage = if (maxDownloadCount > 0) {
            ((0.0 + downloads.map { it.percentDownloaded.toDouble() }
                .sum() + 100 * (maxDownloadCount - downloads.size)) /
                    maxDownloadCount).toInt()
        } else {
            0
        }

        // If the plural lookup throws, the plain title is used. A null progressInfo leaves the
        // text empty.
        val statusInfo = runCatching {
            resources.getQuantityString(
                R.plurals.downloads_count,
                downloads.size,
                downloads.size
            )
        }.getOrDefault(getString(R.string.download_notification_title))

        val progressInfo = runCatching {
            getString(
                R.string.download_progress,
                progressPercentage,
                formatBytes(maxDownloadedBytes)
            )
        }.getOrNull()

        // The reset comes after the text is built. The last call, with an empty list, therefore
        // shows 100% and the peak size before both marks clear.
        if (downloads.isEmpty()) {
            maxDownloadCount = 0
            maxDownloadedBytes = 0
        }

        return NotificationCompat.Builder(this, "download_channel")
            .setContentTitle(statusInfo)
            .setContentText(progressInfo)
            .setSubText(getString(R.string.download_notification_subtext))
            .setSmallIcon(R.drawable.ic_download_notification)
            .setColor(ContextCompat.getColor(getApplication(), R.color.notification_accent))
            .setOngoing(true)
            .setShowWhen(false)
            .setOnlyAlertOnce(true)
            .setProgress(100, progressPercentage, false)
            .build()
    }
}
