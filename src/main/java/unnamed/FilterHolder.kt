package unnamed

import com.solvirel.app.library.LibraryTabFragment

/**
 * The library tab's filter entries, built once from the saved filters the first time the filter
 * row or the drawer asks for them; the tab hears of them through notifyFiltersLoaded.
 */
class FilterHolder(private val fragment: LibraryTabFragment) {
    val entries: List<FilterEntry>
        get() = FilterState.current

    init {
        val loaded = fragment.filterStore.load(fragment.oldFilters)
        FilterState.current = loaded
        if (fragment.view != null) {
            fragment.notifyFiltersLoaded(loaded)
        }
    }
}
