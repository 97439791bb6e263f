package unnamed

import com.solvirel.app.library.CollectionListFragment
import java.util.Locale

/**
 * Searches the collections tab as the user types: collections whose title contains the query are
 * listed; an empty query goes back to the full list.
 */
class CollectionSearchQueryListener(site: Int, private val fragment: CollectionListFragment) : QueryTextListener(site) {

    override fun search(query: String) {
        fragment.queryText = query
        fragment.collections.clear()
        if (query.isEmpty()) {
            fragment.listMode = ListMode.DEFAULT
            fragment.collections.addAll(fragment.collectionItems)
        } else {
            fragment.listMode = ListMode.SEARCH
            val needle = query.lowercase(Locale.getDefault())
            fragment.collections.addAll(
                fragment.collectionItems.filter { it.title.orEmpty().lowercase(Locale.getDefault()).contains(needle) },
            )
        }
        fragment.populateCollections(fragment.collections)
    }
}
