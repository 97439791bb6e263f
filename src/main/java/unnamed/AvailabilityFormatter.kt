package unnamed

import filters.LibraryFilter

/** The availability of a set of library filters, as the analytics report it. */
object AvailabilityFormatter {
    @JvmStatic
    fun format(filters: List<LibraryFilter>): String {
        val locked = filters.contains(LibraryFilter.LOCKED)
        val unlocked = filters.contains(LibraryFilter.UNLOCKED)
        return when {
            locked && !unlocked -> "locked"
            unlocked && !locked -> "unlocked"
            else -> "all"
        }
    }
}
