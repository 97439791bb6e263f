package unnamed

import com.solvirel.presentationia.document.EpubSearchResult

/** Where a search in the book stands, as the search screen shows it. */
sealed interface EpubSearchState

/** No search: nothing typed, or the query was cleared. */
object SearchIdle : EpubSearchState

/** The book is being searched: the matches found so far and how much of it (percent) is done. */
data class SearchInProgress(val results: List<EpubSearchResult.ResultItem>, val progress: Int) : EpubSearchState

/** The whole book was searched and something was found (the results are the last in-progress ones). */
object SearchCompleted : EpubSearchState

/** The whole book was searched and query is nowhere in it. */
data class SearchNoResults(val query: String) : EpubSearchState

/** The book could not be read. */
object SearchFailed : EpubSearchState
