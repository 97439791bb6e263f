package unnamed

import com.solvirel.api.models.Document
import com.solvirel.app.library.LibraryTabFragment

/**
 * Applies saved or removed titles to the library tab's list: added titles go on top, removed ones
 * leave it, and the list is rebuilt on the main thread.
 */
class LibraryUpdateTask(
    @JvmField val site: Int,
    private val event: LibraryDocumentsEvent,
    private val fragment: LibraryTabFragment,
) : Runnable {
    override fun run() {
        val ids = event.documents.map { it.serverId }.toSet()
        BackgroundTasks.postToMain {
            val documents: MutableList<Document> = fragment.documents
            documents.removeAll { ids.contains(it.serverId) }
            if (event.saved) {
                documents.addAll(0, event.documents)
            } else {
                fragment.selectedDocuments.removeAll { ids.contains(it.serverId) }
            }
            fragment.viewModel.documentIds = documents.map { it.serverId }
            fragment.refreshLibrary()
        }
    }
}
