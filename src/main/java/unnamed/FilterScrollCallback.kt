package unnamed

import com.solvirel.app.library.LibraryTabFragment

/** Once the library rows are in, scrolls to the filter row (asked for by ARG_SCROLL_TO_FILTERS), once. */
class FilterScrollCallback(@JvmField val site: Int, private val fragment: LibraryTabFragment) : Runnable {
    override fun run() {
        if (!fragment.scrollToFilters) return
        fragment.scrollToFilters = false
        val index = fragment.adapter.indexOfType(DiscoverModule.Type.client_saved_titles_filters)
        val list = fragment.recyclerViewOrNull ?: return
        if (index >= 0) {
            list.scrollToPosition(index)
        }
    }
}
