package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoints
import com.solvirel.app.SolvirelApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * State of the search screen (SearchFragment): the query being shown and whether the search field
 * should take focus ([uiState]), and the results tabs the server offers ([stateHolder], loaded from
 * search_v2/structure, one tab per content type). Searched queries are kept as recent searches.
 * The screen's arguments may carry "query" (searched at once) and "ARG_SELECTED_TAB".
 */
class SearchFragmentViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    class SearchUiState(val query: String, val shouldFocusSearchView: Boolean)

    /** One results tab: [tabId] is the content type its results are searched in. */
    class SearchTab(@JvmField val tabId: String, @JvmField val title: String)

    class SearchTabs(@JvmField val items: List<SearchTab>)

    /** [holder] is null until the tabs are loaded. */
    class TabsState(@JvmField val holder: SearchTabs?)

    /** A state read as [flow] (or [state] from Java) and written by the view model only. */
    class StateHolder<T>(initial: T) {
        @JvmField
        val state = MutableStateFlow(initial)
        val flow: StateFlow<T> get() = state
    }

    val uiState = StateHolder(SearchUiState(savedStateHandle.get<String>("query") ?: "", true))

    @JvmField
    val stateHolder = StateHolder(TabsState(null))

    private val recentSearches: RecentSearches? = SolvirelApp.appContext?.let { RecentSearches(it) }

    private var tabsLoading = false

    /** The recent searches, newest first. */
    fun recentQueries(): List<String> = recentSearches?.all() ?: emptyList()

    /** The recent searches that start with (or contain a word starting with) [text]. */
    fun suggestionsFor(text: String): List<String> {
        val prefix = text.trim()
        if (prefix.isEmpty()) return recentQueries()
        return recentQueries().filter { query ->
            query != prefix && query.split(' ').any { it.startsWith(prefix, ignoreCase = true) }
        }
    }

    fun removeRecentQuery(query: String) {
        recentSearches?.remove(query)
    }

    fun onAction(action: SearchAction) {
        when (action) {
            is SearchQueryAction -> {
                loadTabs()
                val query = action.query ?: return
                val trimmed = query.trim()
                uiState.state.value = SearchUiState(trimmed, false)
                if (trimmed.isNotEmpty()) {
                    recentSearches?.add(trimmed)
                    Analytics.logEvent(SearchEvent.SEARCH.name, mapOf(
                        "query" to trimmed, "source" to action.source.analyticsValue))
                }
            }
            is RequestFocusAction -> {
                val current = uiState.state.value
                uiState.state.value = SearchUiState(current.query, false)
            }
            is QueryCancelledEvent -> Analytics.logEvent(SearchEvent.SUGGESTED_QUERY_CANCELLED.name, mapOf(
                "source" to action.source.analyticsValue,
                "query_typed" to action.query,
                "suggestions" to action.suggestions.joinToString(",")))
            is SearchPageSelectedEvent -> Analytics.logEvent(SearchEvent.SEARCH_RESULT_TAB_VIEW.name, mapOf(
                "query" to uiState.state.value.query))
        }
    }

    /** Loads the results tabs once; a failed load is tried again with the next search. */
    private fun loadTabs() {
        if (stateHolder.state.value.holder != null || tabsLoading) return
        tabsLoading = true
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                ApiClient.get(Endpoints.SearchStructure.create()).execute()
            }
            tabsLoading = false
            if (!response.isSuccessful()) return@launch
            val types = (response.response as? Map<*, *>)?.get("content_types") as? List<*> ?: return@launch
            val tabs = types.mapNotNull { item ->
                val map = item as? Map<*, *> ?: return@mapNotNull null
                val type = map["type"] as? String ?: return@mapNotNull null
                SearchTab(type, map["name"] as? String ?: type)
            }
            stateHolder.state.value = TabsState(SearchTabs(tabs))
        }
    }
}
