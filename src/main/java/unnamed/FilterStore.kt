package unnamed

import filters.LibraryFilter

/** Builds the library's filter entries from its sources with the saved filters picked. */
class FilterStore(private val sources: FilterSources) {
    fun load(selected: List<LibraryFilter>): List<FilterEntry> = sources.build(selected)
}
