package unnamed

import com.solvirel.api.models.legacy.CollectionLegacy
import com.solvirel.app.library.CollectionListFragment
import java.util.Locale

/**
 * Loads the user's collections from the server (off the main thread) into the collections tab:
 * the full list goes to collectionItems, the shown list (narrowed by the search query in search
 * mode) to collections, and the rows are rebuilt. A failed load shows the offline or error state;
 * an offline failure leaves hasPendingRefresh set so the list reloads when the network returns.
 */
class LoadCollectionsTask(private val fragment: CollectionListFragment) : Runnable {

    override fun run() {
        val response = fragment.collectionRepository.loadCollections()
        BackgroundTasks.postToMain { deliver(response) }
    }

    private fun deliver(response: com.solvirel.api.ApiResponse) {
        if (!fragment.isAdded) return
        if (!response.isSuccessful()) {
            fragment.hasPendingRefresh = response.isNetworkError()
            if (!fragment.isLoaded) {
                fragment.contentStateView.setState(
                    if (response.isNetworkError()) ContentState.OFFLINE else ContentState.GENERIC_ERROR,
                )
            }
            return
        }
        val loaded = (response.data() as? Array<*>)?.filterIsInstance<CollectionLegacy>().orEmpty()
        fragment.isLoaded = true
        fragment.hasPendingRefresh = false
        fragment.collectionItems.clear()
        fragment.collectionItems.addAll(loaded)
        fragment.collections.clear()
        val query = fragment.queryText
        if (fragment.listMode == ListMode.SEARCH && query.isNotEmpty()) {
            val needle = query.lowercase(Locale.getDefault())
            fragment.collections.addAll(loaded.filter { it.title.orEmpty().lowercase(Locale.getDefault()).contains(needle) })
        } else {
            fragment.collections.addAll(loaded)
        }
        fragment.contentStateView.setState(ContentState.OK_HIDDEN)
        fragment.populateCollections(fragment.collections)
        fragment.libraryPerformanceTracker.stopTrace("LIBRARY_COLLECTIONS_LOAD_COMPLETE")
    }
}
