package unnamed

/** How a checkbox entry lays out its options: a vertical checkbox list or a row of pills. */
enum class FilterLayout {
    VERTICAL,
    HORIZONTAL,
}
