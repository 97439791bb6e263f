package unnamed

import androidx.appcompat.widget.SearchView

/** Hands the text typed in a list screen's search view to its [SearchMenuProvider]. */
class SearchQueryListener(
    private val searchView: SearchView,
    private val menuProvider: SearchMenuProvider
) : SearchView.OnQueryTextListener {

    override fun onQueryTextChange(newText: String?): Boolean {
        menuProvider.search(newText)
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        menuProvider.search(query)
        searchView.clearFocus()
        return true
    }
}
