/*
 * Turns each Event into work on the DownloadManager, then records it. For ToggleDownload, the
 * manager's current state picks cancel or start, and the analytics event follows either branch.
 */
package actions

import database.DocumentRepository
import downloads.DownloadManager
import unnamed.Analytics
import unnamed.ItemSource

/** Carries out the user's library actions. */
class EventSender(private val downloads: DownloadManager) {
    sealed class Event {
        /** Start the document's download, or stop it when it runs. */
        class ToggleDownload(val docId: Int, val source: ItemSource) : Event()
    }

    fun send(event: Event) {
        when (event) {
            is Event.ToggleDownload -> {
                val downloading = downloads.isDownloading(event.docId)
                if (downloading) {
                    downloads.cancel(event.docId)
                } else {
                    // If the repository returns no document for this id, nothing is started.
                    DocumentRepository.getInstance().getDocument(event.docId)?.let { downloads.download(it) }
                }
                // "started" is the negation of the state read before the toggle, so it names the
                // branch that ran.
                Analytics.track("DOWNLOAD_TOGGLED", mapOf("doc_id" to event.docId, "source" to event.source.name, "started" to !downloading))
            }
        }
    }
}
