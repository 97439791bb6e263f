package unnamed

import com.solvirel.app.library.LibraryTabFragment
import com.solvirel.app.reader0.docs.R

/** Turns the library tab's search-in-titles item on and off (off during bulk edit). */
class SearchBarController(private val fragment: LibraryTabFragment) {
    var isEnabled: Boolean = true
        private set

    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
        fragment.optionsMenu?.findItem(R.id.searchFilter)?.let {
            it.isEnabled = enabled
            if (!enabled && it.isActionViewExpanded) it.collapseActionView()
        }
    }
}
