package downloads

import com.solvirel.app.library.DownloadNotificationManager
import database.DocumentRepository
import model.Document2
import unnamed.SolvirelDownloadManagerImpl

/** The library's side of the app's download manager: a library row's download, its stop and its removal. */
class DownloadManager(private val downloads: SolvirelDownloadManagerImpl) {
    /** Whether the document's download is queued or running. */
    fun isDownloading(docId: Int): Boolean = downloads.progressOf(docId) != null

    /** Queues the book's download (its row shows it queued until the download ends). */
    fun download(book: Document2) {
        DocumentRepository.getInstance().setOfflineState(book, Document2.OFFLINE_QUEUED)
        downloads.download(listOf(book.document))
    }

    /** Stops the document's queued or running download. */
    fun cancel(docId: Int) = downloads.forget(docId)

    /** Deletes the book's downloaded file. */
    fun remove(book: Document2) = downloads.remove(listOf(book.document))

    /** Updates the kept-titles notification after the book's file was removed. */
    fun notifyRemoved(book: Document2) = DownloadNotificationManager.updateNotificationForDocument(book.serverId)
}
