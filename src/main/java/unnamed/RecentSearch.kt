/*
 * Search entry variant that carries a single text string, compared by value.
 */
package unnamed

internal data class RecentSearch(
    val text: String,
): SearchEntry()
