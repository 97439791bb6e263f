package unnamed

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.solvirel.app.search.SearchFragment

/**
 * The keyboard's search (or enter) key in the search field: the typed text is searched, the
 * drop-down and the keyboard close and the results show. A blank text is not searched and the key is left unhandled.
 */
class EditorActionListener(private val fragment: SearchFragment) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        val isSearchKey = actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE ||
            (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
        val text = v.text?.toString()?.trim() ?: ""
        if (!isSearchKey || text.isEmpty()) return false
        fragment.searchView?.dismissDropDown()
        ActivityNavigator.hideKeyboard(fragment.activity)
        fragment.viewModel.onAction(SearchQueryAction(text, SearchSource.KEYBOARD))
        // The field already shows the text, so the screen's query collector leaves the results
        // closed: they are opened here.
        fragment.binding?.let { views ->
            views.pager.visibility = View.VISIBLE
            views.searchResultsContainer.requestFocus()
        }
        return true
    }
}
