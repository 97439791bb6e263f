package unnamed

import com.solvirel.app.search.SearchFragment

/**
 * Where the search field's drop-down gets its texts, from the screen's view model. kind 0: the
 * recent searches; 1: the suggestions for the typed text; 2: what to show when there are none
 * (the recent searches).
 */
class SuggestionFilterCallback(private val fragment: SearchFragment, private val kind: Int) : (String) -> List<String> {

    override fun invoke(text: String): List<String> = when (kind) {
        1 -> fragment.viewModel.suggestionsFor(text)
        else -> fragment.viewModel.recentQueries()
    }
}
