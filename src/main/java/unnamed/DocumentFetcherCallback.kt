package unnamed

import com.solvirel.app.library.CollectionViewFragment

/** Rebuilds a collection's rows once DocumentFetcher has marked its titles. */
class DocumentFetcherCallback(private val fragment: CollectionViewFragment) {
    fun onDocumentsFetched() {
        if (fragment.isAdded) fragment.refreshLibrary()
    }
}
