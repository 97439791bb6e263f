package unnamed

import android.app.Application
import java.util.Collections

/**
 * Downloads a title's whole file before it can be read offline (as opposed to streaming it). A
 * title in stoppedDocIds is not fetched (the user stopped it); its stop is used up by that.
 */
class NonStreamingDownloader(private val storage: DownloadStorage, private val application: Application) {
    @JvmField
    val stoppedDocIds: MutableSet<Int> = Collections.synchronizedSet(HashSet())

    /** Fetches the request's file into the storage; false when stopped, not allowed or failed. Blocking. */
    fun download(request: UnzipRequest): Boolean {
        if (stoppedDocIds.remove(request.docId)) {
            LogHelper.warn(TAG, "doc ${request.docId} stopped before it started")
            AppInjector.component.downloadManagerProvider.get().let { (it as? SolvirelDownloadManagerImpl)?.forget(request.docId) }
            return false
        }
        if (storage.isStored(request.docId)) return true
        LogHelper.debug(TAG, "downloading doc ${request.docId} for user ${storage.ownerId()}")
        val manager = AppInjector.component.downloadManagerProvider.get() as SolvirelDownloadManagerImpl
        return manager.fetch(request.docId, request.url) { stoppedDocIds.contains(request.docId) }
            .also { stoppedDocIds.remove(request.docId) }
    }

    private companion object {
        const val TAG = "NonStreamingDownloader"
    }
}
