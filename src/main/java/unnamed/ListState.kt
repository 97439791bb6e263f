package unnamed

/** What a list screen shows: its first page loading, its items, no items at all, or a failure. */
enum class ListState {
    Loading,
    Content,
    Empty,
    Error,
}
