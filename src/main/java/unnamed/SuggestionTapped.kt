/*
 * Search event for a tapped suggestion, holding its source, the typed query, every suggestion text
 * and an optional tracking id.
 */
package unnamed

public data class SuggestionTapped(
    public val source: SuggestionSource,
    public val suggestionText: String,
    public val queryTyped: String,
    public val allSuggestionTexts: List<String>,
    public val trackingId: String?,
) : SearchEvent
