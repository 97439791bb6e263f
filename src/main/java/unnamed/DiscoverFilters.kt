package unnamed

import filters.LibraryFilter

/** The filters picked in a filter module of a module list, in the order they were picked. */
class DiscoverFilters(@JvmField val filters: List<LibraryFilter> = emptyList())
