package unnamed

import android.view.MenuItem

/** Closing a list screen's search item clears its search, so the whole list shows again. */
class SearchExpandListener(private val menuProvider: SearchMenuProvider) : MenuItem.OnActionExpandListener {

    override fun onMenuItemActionExpand(item: MenuItem): Boolean = true

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        menuProvider.search(null)
        return true
    }
}
