/*
 * Runs the Following tab's contextual action bar over the view model's selection. Creating the
 * mode adds the unfollow item and observes the selected set, so each change invalidates the mode
 * and onPrepareActionMode retitles it with the count and enables unfollow only above zero.
 * Clicking unfollow hands the selection to the view model and finishes the mode. Ending the mode
 * by any path removes that observer, clears the editing flag and reloads the selection.
 */
package unnamed

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.Observer
import com.solvirel.app.reader0.docs.R
import com.solvirel.presentation.library.LibraryFollowingFragment

/**
 * The Following tab's bulk edit bar: shows how many titles are picked and unfollows the picked
 * ones; ending it goes back to the plain list.
 */
class FollowingEditModeCallback(private val fragment: LibraryFollowingFragment) : ActionMode.Callback {

    /**
     * Kept so onDestroyActionMode removes the same observer onCreateActionMode added; null while
     * no mode is active.
     */
    private var picksObserver: Observer<Set<Int>>? = null

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        menu.add(Menu.NONE, UNFOLLOW, Menu.NONE, R.string.unfollow).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        val observer = Observer<Set<Int>> { mode.invalidate() }
        picksObserver = observer
        fragment.viewModel.selection.state.selected.observe(fragment, observer)
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        val count = fragment.viewModel.selection.state.selected.value.orEmpty().size
        mode.title = count.toString()
        menu.findItem(UNFOLLOW)?.isEnabled = count > 0
        return true
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        if (item.itemId != UNFOLLOW) return false
        fragment.viewModel.unfollowSelected()
        mode.finish()
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        val selection = fragment.viewModel.selection
        picksObserver?.let { selection.state.selected.removeObserver(it) }
        picksObserver = null
        selection.state.isEditing.value = false
        selection.reload()
    }

    private companion object {
        const val UNFOLLOW = 1
    }
}
