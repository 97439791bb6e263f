package unnamed

/** Where a consent prompt from a document's restrictions row is shown from. */
enum class ConsentAction {
    BOOKPAGE,
    SERIES_BOOKPAGE,
}
