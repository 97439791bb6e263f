package unnamed

/** What a searchable list shows when it has no rows: no results for a search, or nothing (hidden). */
sealed class EmptyState

/** The search for [query] found nothing. */
class EmptyResults(val query: String) : EmptyState()

/** Nothing to say: the empty view stays blank. */
object EmptyHidden : EmptyState()
