package unnamed

import android.content.Intent
import com.solvirel.data.download.DownloadService
import java.util.concurrent.Executor

/**
 * One start of the download service: fetches the title of its ARG_FILE_REQUEST on the given pool,
 * then stops the service once none of its pools has work left.
 */
class DownloadTask(private val service: DownloadService) {

    fun executeOnExecutor(executor: Executor, intent: Intent) {
        @Suppress("DEPRECATION")
        val request = intent.getSerializableExtra("ARG_FILE_REQUEST") as? UnzipRequest
        pending.incrementAndGet()
        executor.execute {
            if (request == null) {
                LogHelper.warn(TAG, "start without a file request")
            } else {
                val done = service.nonStreamingDownloader.download(request)
                LogHelper.debug(TAG, "doc ${request.docId} ${if (done) "downloaded" else "not downloaded"}")
            }
            pending.decrementAndGet()
            BackgroundTasks.postToMain { DownloadServiceStopper(service).stopWhenIdle() }
        }
    }

    companion object {
        private const val TAG = "DownloadTask"

        /** Downloads handed to a pool and not finished yet. */
        @JvmField
        val pending = java.util.concurrent.atomic.AtomicInteger()
    }
}
