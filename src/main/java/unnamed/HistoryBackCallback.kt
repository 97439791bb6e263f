package unnamed

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

/**
 * System back on the History page: while its titles are narrowed by a search, back clears the
 * search (the whole history shows again); otherwise back goes on to the screen.
 */
class HistoryBackCallback(private val fragment: Fragment) : OnBackPressedCallback(false) {

    private var viewModel: HistoryViewModel? = null

    /** The page's filter changed: back is taken only while one is set and the page is shown. */
    fun dispatchSortUpdated(viewModel: HistoryViewModel) {
        this.viewModel = viewModel
        isEnabled = viewModel.sortConfig.value != null && fragment.isMenuVisible
    }

    override fun handleOnBackPressed() {
        viewModel?.config?.value = null
        isEnabled = false
    }
}
