package unnamed

import com.solvirel.api.models.ContentType
import filters.LibraryFilter

/**
 * The filters picked in a filter module of a module list, in the order they were picked, and the
 * content type picked in its content-type filter (null when that did not change).
 */
class DiscoverFilters @JvmOverloads constructor(
    @JvmField val filters: List<LibraryFilter> = emptyList(),
    @JvmField val contentType: ContentType? = null,
)
