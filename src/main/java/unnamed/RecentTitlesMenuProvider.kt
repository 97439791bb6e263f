package unnamed

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.Observer
import com.solvirel.app.reader0.docs.R
import com.solvirel.presentation.modules.RecentTitlesFragment

/**
 * The History page's menu: its search (the query goes to the page's search config) and its bulk
 * edit. While [searchViewModel] is active an edit bar shows how many titles are picked and removes
 * the picked ones from the history; ending the bar ends bulk edit.
 */
class RecentTitlesMenuProvider(
    fragment: RecentTitlesFragment,
    config: androidx.lifecycle.MutableLiveData<String?>,
    val searchViewModel: HistoryViewModel.Selection,
    queryHint: String
) : SearchMenuProvider(fragment, config, queryHint) {

    /** The edit bar while it shows. */
    var actionMode: ActionMode? = null
        private set

    private val editBar = object : ActionMode.Callback {
        private val picksObserver = Observer<Set<Int>> { actionMode?.invalidate() }

        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            menu.add(Menu.NONE, REMOVE, Menu.NONE, R.string.delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            searchViewModel.selected.observe(fragment.viewLifecycleOwner, picksObserver)
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            val count = searchViewModel.selected.value.orEmpty().size
            mode.title = count.toString()
            menu.findItem(REMOVE)?.isEnabled = count > 0
            return true
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            if (item.itemId != REMOVE) return false
            searchViewModel.removeSelected()
            mode.finish()
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            searchViewModel.selected.removeObserver(picksObserver)
            actionMode = null
            searchViewModel.setActive(false)
        }
    }

    init {
        // Bulk edit started (the menu's edit item) opens the edit bar; it is not opened twice.
        searchViewModel.active.observe(fragment.viewLifecycleOwner) { active ->
            if (active == true && actionMode == null) {
                actionMode = fragment.requireActivity().startActionMode(editBar)
            }
        }
    }

    private companion object {
        const val REMOVE = 1
    }
}
