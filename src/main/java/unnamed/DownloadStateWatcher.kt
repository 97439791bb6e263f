package unnamed

import dagger.Lazy
import dagger.internal.DoubleCheck
import org.greenrobot.eventbus.ThreadMode

/**
 * Tracks the last known download state per document id from bus events and reposts it as
 * DownloadStateChangedEvent. The map is not synchronized; every handler changes it on the main
 * thread.
 */
class DownloadStateWatcher {
    lateinit var solvirelDownloadManager: Lazy<SolvirelDownloadManager>

    init {
        // The manager is created on the first get() only, then reused.
        solvirelDownloadManager = DoubleCheck.lazy(Injector.component.downloadManagerProvider)
    }

    // remember the download states for documents, so we can send current download state
    // for a document to whomever needs it:
    val downloadStates = LinkedHashMap<Int, DownloadState>().withDefault { NotDownloaded }

    /**
     * send out event for the document with the specified id, to let everybody know about its
     * current download state
     * @param documentId id of the document to send the download state for
     */
    fun postDownloadState(documentId: Int) {
        LogHelper.verbose("DownloadStateWatcher", "postEvent DownloadStateChangedEvent for $documentId")
        // withDefault makes getValue return NotDownloaded for ids without an entry, so a post is
        // made even for documents never seen.
        EventHub.getDefault().post(DownloadStateChangedEvent(documentId, downloadStates.getValue(documentId)))
        // resolves the download manager
        solvirelDownloadManager.get() as SolvirelDownloadManagerImpl
    }

    @EventHandler(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UnhandledDownloadEvent) {
        throw NullPointerException()
    }

    /**
     * Remember document download state and post again
     * @param event
     */
    @EventHandler(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CachingForReaderEvent) {
        LogHelper.verbose("DownloadStateWatcher", "CachingForReaderEvent received for " + event.docId)
        downloadStates[event.docId] = Caching
        postDownloadState(event.docId)
    }

    /**
     * A document was cached for the reader.
     * Remember document download state and post again
     * @param event
     */
    @EventHandler(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CachedForReaderEvent) {
        LogHelper.verbose("DownloadStateWatcher", "CachedForReaderEvent received for " + event.docId)
        downloadStates[event.docId] = Cached
        postDownloadState(event.docId)
    }

    /**
     * received when a download was started.
     * Remember document download state and post again
     * @param event - document download started event
     */
    @EventHandler(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DownloadStartedEvent) {
        LogHelper.verbose("DownloadStateWatcher", "DownloadStartedEvent received for " + event.docId)
        // A fresh start reports 0 until the first progress event arrives.
        downloadStates[event.docId] = InProgress(0)
        postDownloadState(event.docId)
    }

    /**
     * received when a download was finished.
     * Remember document download state and post again
     * @param event - document download finished event
     */
    @EventHandler(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DownloadFinishedEvent) {
        val documentId = event.docId
        LogHelper.verbose("DownloadStateWatcher", "DownloadFinishedEvent received for $documentId and for store offline: ${event.storeOffline}")
        // Finished downloads end as StoredOffline when kept offline, otherwise as Cached.
        if (event.storeOffline) {
            downloadStates[documentId] = StoredOffline
        } else {
            downloadStates[documentId] = Cached
        }
        postDownloadState(documentId)
    }

    /**
     * received when download progress for a document was updated.
     * Remember document download state and post again
     * @param event - document download progress event
     */
    @EventHandler(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DownloadProgressEvent) {
        val docId = event.docId
        val progress = event.progress
        LogHelper.verbose("DownloadStateWatcher", "DownloadProgressEvent received for $docId with progress $progress")
        // Progress is stored as received, with no range or ordering check, and replaces any
        // earlier state.
        downloadStates[docId] = InProgress(progress)
        postDownloadState(docId)
    }

    /**
     * received when a document has been queued for downloading.
     * Remember document download state and post again
     * @param event - document download queued event
     */
    @EventHandler(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DownloadQueuedEvent) {
        LogHelper.verbose("DownloadStateWatcher", "DownloadQueuedEvent received for " + event.docId)
        downloadStates[event.docId] = Queued
        postDownloadState(event.docId)
    }

    /**
     * received when a documents pending download has been canceled.
     * Forget document download state and post again
     * @param event - download canceled event
     */
    @EventHandler(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DownloadCanceledEvent) {
        LogHelper.verbose("DownloadStateWatcher", "DownloadCanceledEvent received for " + event.download.documentId())
        // Dropping the entry makes the following getValue fall back to NotDownloaded, so the post
        // reports NotDownloaded.
        downloadStates.remove(event.download.documentId())
        postDownloadState(event.download.documentId())
    }

    /**
     * received when a document's download has been removed.
     * Remember document download state and post again
     * @param event - document download removed event
     */
    @EventHandler(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DownloadRemovedEvent) {
        LogHelper.verbose("DownloadStateWatcher", "DownloadRemovedEvent received for " + event.docId)
        // Unlike cancel, the entry is kept with NotDownloaded; the posted value is the same.
        downloadStates[event.docId] = NotDownloaded
        postDownloadState(event.docId)
    }

    /**
     * received when a document has been deleted
     * Unless the event keeps the state, remember document download state and post again
     * @param event - document deleted event
     */
    @EventHandler(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DocumentDeletedEvent) {
        LogHelper.verbose("DownloadStateWatcher", "DocumentDeletedEvent received for " + event.docId)
        // With keepState set, the stored state is left as is and nothing is posted.
        if (!event.keepState) {
            downloadStates[event.docId] = NotDownloaded
            postDownloadState(event.docId)
        }
    }

    /**
     * received when a user logged out.
     * So the cached states should be erased
     * @param event - logout event
     */
    @EventHandler(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UserLoggedOutEvent) {
        LogHelper.verbose("DownloadStateWatcher", "UserLoggedOutEvent received")
        // Clears without posting; later lookups report NotDownloaded until new events arrive.
        downloadStates.clear()
    }
}
