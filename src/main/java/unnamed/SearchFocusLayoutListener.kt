package unnamed

import android.content.Context
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import androidx.fragment.app.Fragment

/**
 * Once the search field has been laid out with focus, the keyboard opens for it and the recent
 * searches drop down; the listener then removes itself. Nothing happens when the fragment has
 * lost its activity.
 */
class SearchFocusLayoutListener(
    private val searchView: AutoCompleteTextView,
    private val fragment: Fragment,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        searchView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val context = fragment.activity ?: return
        if (!searchView.hasFocus()) return
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(searchView, InputMethodManager.SHOW_IMPLICIT)
        if (searchView.text.isEmpty()) {
            (searchView.adapter as? android.widget.Filterable)?.filter?.filter("")
        }
    }
}
