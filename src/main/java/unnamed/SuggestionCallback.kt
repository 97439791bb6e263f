package unnamed

import com.solvirel.app.search.SearchFragment

/**
 * What the search screen does with one suggestion text. kind 0: a row was tapped, its text is
 * searched; 1: a recent search was removed; 2: the typed text has no suggestions (logged).
 */
class SuggestionCallback(private val fragment: SearchFragment, private val kind: Int) : (String) -> Unit {

    override fun invoke(text: String) {
        when (kind) {
            0 -> {
                val source = if (fragment.suggestionAdapter?.queryType == 3) SearchSource.RECENT_SEARCH else SearchSource.QUERY_SUGGESTER
                Analytics.logEvent(SearchEvent.SUGGESTED_QUERY_TAPPED.name, mapOf(
                    "source" to source.analyticsValue,
                    "suggestion_text" to text,
                    "query_typed" to (fragment.searchView?.text?.toString() ?: ""),
                    "all_suggestions" to (fragment.suggestionAdapter?.queries ?: emptyList()).joinToString(",")))
                fragment.searchView?.dismissDropDown()
                ActivityNavigator.hideKeyboard(fragment.activity)
                fragment.viewModel.onAction(SearchQueryAction(text, source))
            }
            1 -> {
                fragment.viewModel.removeRecentQuery(text)
                val view = fragment.searchView ?: return
                fragment.suggestionAdapter?.filter?.filter(view.text)
            }
            else -> LogHelper.info("SearchFragment", "no suggestions for \"$text\"")
        }
    }
}
