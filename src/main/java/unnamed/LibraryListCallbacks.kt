package unnamed

/**
 * What the library list's filter row and drawer tell their screen: a filter tapped (its key; null
 * for the filters button), the filter entries loaded, and a new set of picked entries.
 */
interface LibraryListCallbacks {
    fun notifyFilterMenuClick(filterId: String?)

    fun notifyFiltersLoaded(filters: List<FilterEntry>)

    fun notifyFiltersChange(filters: List<FilterEntry>)

    /** The library's filter entries (built on first use). */
    fun getFilters(): FilterHolder
}
