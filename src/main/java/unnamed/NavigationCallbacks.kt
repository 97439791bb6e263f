package unnamed

import filters.LibraryFilter
import java.util.ArrayList

/**
 * What module rows ask of the screen that shows them beyond row events: new filters picked in a
 * filter module, an option picked in a row's overflow menu, a jump to another home content tab and
 * opening the library with filters applied.
 */
interface NavigationCallbacks {
    fun notifyFiltersChange(newFilters: DiscoverFilters)

    fun notifyOverflowOptionClicked(position: Int, option: OverflowOption)

    fun goToHomeContentTab(contentTypeName: String)

    fun launchLibrary(filters: ArrayList<LibraryFilter>)
}
