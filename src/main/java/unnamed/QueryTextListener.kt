package unnamed

import androidx.appcompat.widget.SearchView

/** Searches as the user types and when the query is submitted; [search] gets the trimmed text. */
abstract class QueryTextListener(@JvmField val site: Int) : SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String?): Boolean {
        search(query.orEmpty().trim())
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        search(newText.orEmpty().trim())
        return true
    }

    protected abstract fun search(query: String)
}
