package unnamed

import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import com.solvirel.presentation.library.LibraryFollowingFragment

/**
 * The Following tab's search: the text typed narrows the list to the titles holding it; closing the
 * search shows every title again.
 */
class FollowingSearchListener(
    private val searchView: SearchView,
    private val fragment: LibraryFollowingFragment
) : SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener {

    override fun onQueryTextChange(newText: String?): Boolean {
        fragment.viewModel.search(newText)
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        fragment.viewModel.search(query)
        searchView.clearFocus()
        return true
    }

    override fun onMenuItemActionExpand(item: MenuItem): Boolean = true

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        fragment.viewModel.search(null)
        return true
    }
}
