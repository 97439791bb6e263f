package unnamed

import android.view.View
import com.solvirel.app.library.LibraryTabFragment
import com.solvirel.app.reader0.docs.databinding.DrawerFiltersBinding

/**
 * The drawer's buttons: action 0 (clear all) unpicks every shown option; action 1 (apply) applies
 * the shown options to the library and hides the drawer.
 */
class DrawerActionListener(
    private val binding: DrawerFiltersBinding,
    private val fragment: LibraryTabFragment,
    @JvmField val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val options = binding.filtersListView.getOptions().ifEmpty { fragment.getFilters().entries }
        if (action == 0) {
            // In single-option mode only the shown entry is cleared.
            val single = binding.filtersListView.getSingleOptionMode()
            options.filter { single == null || it.key() == single }.forEach { it.reset() }
            fragment.setClearAllState(options)
            fragment.updateDrawerFilterCountBadge(options)
        } else {
            fragment.notifyFiltersChange(options)
            fragment.drawer.hideDrawer()
        }
    }
}
