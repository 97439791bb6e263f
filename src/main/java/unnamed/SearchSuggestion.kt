/*
 * Holds one suggestion as plain text, HTML text and an analytics id.
 */
package unnamed

public data class SearchSuggestion(
    val text: String,
    val textHtml: String,
    val analyticsId: String,
) : SearchResultItem()
