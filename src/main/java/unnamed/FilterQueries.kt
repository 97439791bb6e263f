package unnamed

/** Look-ups over a list of filter entries. */
object FilterQueries {
    /** The entry with the given key, or null. */
    @JvmStatic
    fun find(key: String, filters: List<FilterEntry>): FilterEntry? = filters.firstOrNull { it.key() == key }

    /** Whether no option of any entry is picked. */
    @JvmStatic
    fun noneSelected(filters: List<FilterEntry>): Boolean = filters.all { it.selectedCount() == 0 }
}
