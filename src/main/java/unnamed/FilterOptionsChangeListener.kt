package unnamed

import android.view.View
import com.solvirel.app.library.LibraryTabFragment

/** Hears the drawer's options change and redraws the drawer's clear-all and count badge. */
class FilterOptionsChangeListener(
    @JvmField val site: Int,
    private val optionsView: View,
    private val fragment: LibraryTabFragment,
) : OnPillChangeListener {
    override fun onPillsChanged(pills: List<Pill>) {
        if (!fragment.isAdded) return
        fragment.setClearAllState(pills)
        fragment.updateDrawerFilterCountBadge(pills)
    }
}
