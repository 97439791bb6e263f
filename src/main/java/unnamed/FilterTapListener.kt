package unnamed

/** Hears a filter pill of a filter header tapped (the pill's filter). */
fun interface FilterTapListener {
    fun onFilterTapped(filter: Any)
}
