package unnamed

import com.solvirel.app.search.SearchAutoCompleteTextView
import com.solvirel.app.search.SearchFragment

/**
 * The search field's clear icon: the shown query is cleared (the results pages close) and the
 * field keeps focus, showing the recent searches.
 */
class SearchClearListener(
    private val fragment: SearchFragment,
    private val searchView: SearchAutoCompleteTextView,
) : OnClearListener {

    override fun onClear() {
        fragment.viewModel.onAction(SearchQueryAction(""))
        searchView.requestFocus()
        fragment.suggestionAdapter?.filter?.filter("")
    }
}
