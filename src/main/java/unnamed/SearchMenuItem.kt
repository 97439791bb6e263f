package unnamed

import android.view.MenuItem
import androidx.appcompat.widget.SearchView

/** A toolbar item whose action view is a SearchView (search_filter_item): its view and query listener. */
class SearchMenuItem(private val item: MenuItem) {
    lateinit var searchView: SearchView
        private set

    var queryListener: SearchView.OnQueryTextListener? = null
        set(value) {
            field = value
            if (this::searchView.isInitialized) searchView.setOnQueryTextListener(value)
        }

    /** Finds the item's SearchView; a collapsed search clears the query. */
    fun setup() {
        searchView = item.actionView as SearchView
        searchView.setOnQueryTextListener(queryListener)
        item.setOnActionExpandListener(
            object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem): Boolean = true

                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    searchView.setQuery("", true)
                    return true
                }
            },
        )
    }
}
