package unnamed

import androidx.appcompat.widget.SearchView
import com.solvirel.app.library.CollectionListFragment
import java.util.Locale

/**
 * Searches the collections tab as the user types: collections whose title contains the query are
 * listed; an empty query goes back to the full list.
 */
class CollectionSearchQueryListener(@JvmField val site: Int, private val fragment: CollectionListFragment) : SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String?): Boolean {
        search(query.orEmpty())
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        search(newText.orEmpty())
        return true
    }

    private fun search(text: String) {
        val query = text.trim()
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
