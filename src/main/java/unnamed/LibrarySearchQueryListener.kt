package unnamed

import com.solvirel.app.library.LibraryTabFragment
import java.util.Locale

/**
 * Searches the library tab's titles as the user types: titles whose title or author contains the
 * query are listed (throttled ones too, apart); an empty query goes back to the plain list.
 */
class LibrarySearchQueryListener(site: Int, private val fragment: LibraryTabFragment) : QueryTextListener(site) {

    override fun search(query: String) {
        if (fragment.listMode == ListMode.BULK_EDIT) return
        fragment.searchQuery = query
        fragment.searchResults.clear()
        fragment.matchedDocuments.clear()
        if (query.isEmpty()) {
            fragment.listMode = ListMode.DEFAULT
            fragment.clientModulesFactory.searchResults = null
        } else {
            fragment.listMode = ListMode.SEARCH
            val needle = query.lowercase(Locale.getDefault())
            val matches = fragment.documents.filter { doc ->
                doc.title.orEmpty().lowercase(Locale.getDefault()).contains(needle) ||
                    doc.authors.orEmpty().any { it?.nameOrUsername.orEmpty().lowercase(Locale.getDefault()).contains(needle) }
            }
            fragment.searchResults.addAll(matches)
            fragment.matchedDocuments.addAll(matches)
        }
        fragment.refreshLibrary()
    }
}
