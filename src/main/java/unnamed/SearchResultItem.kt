package unnamed

/**
 * An item of the search results list, such as a [SearchSuggestion].
 */
abstract class SearchResultItem
