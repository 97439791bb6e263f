package unnamed

import android.view.View
import android.widget.AutoCompleteTextView

/**
 * A tap on the search field opens its drop-down (recent searches or suggestions) again when it
 * has something to show.
 */
class SearchViewClickListener(private val searchView: AutoCompleteTextView) : View.OnClickListener {

    override fun onClick(v: View?) {
        val adapter = searchView.adapter
        if (adapter != null && !adapter.isEmpty && !searchView.isPopupShowing) {
            searchView.showDropDown()
        }
    }
}
