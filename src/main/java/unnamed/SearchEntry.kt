package unnamed

/**
 * An entry listed under the search box before a query is run, such as a [RecentSearch].
 */
abstract class SearchEntry
