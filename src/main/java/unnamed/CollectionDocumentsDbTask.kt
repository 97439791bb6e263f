package unnamed

import com.solvirel.app.library.CollectionViewFragment

/**
 * Fills a collection's screen with the titles of the collection kept on the device (when the
 * server cannot be reached): read in the background, shown on the main thread.
 */
class CollectionDocumentsDbTask(@JvmField val site: Int, private val fragment: CollectionViewFragment) : Runnable {
    override fun run() {
        val ids = fragment.collection.docIds
        val documents = CollectionDocumentCache.documentsOf(UserManager.instance?.userId ?: 0, ids)
        BackgroundTasks.postToMain {
            if (!fragment.isAdded || documents.isEmpty()) return@postToMain
            fragment.documentList.clear()
            fragment.documentList.addAll(documents)
            fragment.contentStateView.setState(ContentState.OK_HIDDEN)
            fragment.refreshLibrary()
        }
    }
}
