package unnamed

/** The library filter entries as the user last left them, shared by the drawer and the filter row. */
object FilterState {
    @JvmStatic
    var current: List<FilterEntry> = emptyList()
}
