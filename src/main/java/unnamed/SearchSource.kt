package unnamed

/**
 * Where a search query came from, as the search analytics events report it. The ordinal is the
 * index callers pass to [toAnalyticsValue].
 */
enum class SearchSource(val analyticsValue: String) {
    QUERY_SUGGESTER("query_suggester"),
    RECENT_SEARCH("recent_search"),
    SEARCH_BOX("search_box"),
    KEYBOARD("keyboard");

    companion object {
        /** The analytics value of the source with the given ordinal; an unknown index gives "". */
        @JvmStatic
        fun toAnalyticsValue(index: Int): String = values().getOrNull(index)?.analyticsValue ?: ""
    }
}
