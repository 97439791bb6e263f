package unnamed

/**
 * The user left the search field without picking one of the shown suggestions: [query] is what
 * was typed and [suggestions] the texts that were on offer, from [source].
 */
class QueryCancelledEvent(
    val source: SearchSource,
    val query: String,
    val suggestions: List<String>,
) : SearchAction
