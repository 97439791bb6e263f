package unnamed

/**
 * Runs a search for [query]. A null query runs none: it only makes sure the screen's tabs are
 * loaded (sent when the screen's view is created).
 */
class SearchQueryAction @JvmOverloads constructor(
    val query: String?,
    val source: SearchSource = SearchSource.KEYBOARD,
) : SearchAction
