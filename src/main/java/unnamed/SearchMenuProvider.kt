package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

/**
 * The search item of a list screen's menu: the query typed in it goes to [searchState] (null when the
 * search is closed or cleared), which the screen's view model filters its list by.
 */
open class SearchMenuProvider(
    val fragment: Fragment,
    val searchState: MutableLiveData<String?>,
    val queryHint: String
) {
    init {
        // The screen's own onCreateOptionsMenu puts the search item in; without this it is never called.
        @Suppress("DEPRECATION")
        fragment.setHasOptionsMenu(true)
    }

    /** Sets the query; a blank one clears the search. An unchanged query is not set again. */
    fun search(query: String?) {
        val value = query?.trim()?.takeIf { it.isNotEmpty() }
        if (searchState.value != value) {
            searchState.value = value
        }
    }
}
