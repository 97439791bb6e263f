/*
 * Runs the library's bulk edit action mode. Creation adds the remove item, disables the search bar
 * and refreshes the list. onPrepareActionMode titles the bar with the selection count and enables
 * removal only for a non-empty selection. Removing unsaves a copy of the selection, then finishes
 * the mode. onDestroyActionMode puts the fragment back to the default list mode with an empty
 * selection, re-enables search and refreshes again.
 */
package unnamed

import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.view.ActionMode
import com.solvirel.app.library.LibraryTabFragment
import com.solvirel.app.reader0.docs.R

/**
 * The library's bulk edit bar: shows how many titles are picked and removes the picked titles from
 * the library; ending it goes back to the plain list.
 */
class BulkEditCallback(@JvmField val site: Int, private val fragment: LibraryTabFragment) : ActionMode.Callback {

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        // REMOVE is the id later matched by findItem and by onActionItemClicked.
        menu.add(Menu.NONE, REMOVE, Menu.NONE, R.string.remove_from_library)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        fragment.searchBarController.setEnabled(false)
        fragment.refreshLibrary()
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        // Runs whenever the mode is invalidated, so the title and enabled state follow the
        // fragment's current selection.
        val count = fragment.selectedDocuments.size
        mode.title = count.toString()
        menu.findItem(REMOVE)?.isEnabled = count > 0
        return true
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        if (item.itemId == REMOVE) {
            // Copied because mode.finish() runs onDestroyActionMode, which clears
            // selectedDocuments.
            val picked = ArrayList(fragment.selectedDocuments)
            if (picked.isNotEmpty()) {
                Analytics.logEvent("LIBRARY_BULK_REMOVE", AnalyticsParamMaps.of("count", picked.size))
                UnsaveHandler(fragment.activity).unsave(picked)
            }
            mode.finish()
            return true
        }
        // Any other item is reported as unhandled.
        return false
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        fragment.listMode = ListMode.DEFAULT
        fragment.selectedDocuments.clear()
        fragment.bulkEditBar = null
        fragment.searchBarController.setEnabled(true)
        fragment.refreshLibrary()
    }

    private companion object {
        const val REMOVE = 1
    }
}
