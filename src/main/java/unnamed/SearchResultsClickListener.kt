package unnamed

import android.view.View
import com.solvirel.app.search.SearchFragment

/**
 * A tap on the results area moves focus there from the search field; when the search field had
 * focus with suggestions open, that counts as leaving the suggestions unpicked.
 */
class SearchResultsClickListener(private val fragment: SearchFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        if (fragment.searchView?.hasFocus() == true) {
            fragment.logSuggestedQueryCancelled()
        }
        v.isFocusableInTouchMode = true
        v.requestFocus()
    }
}
