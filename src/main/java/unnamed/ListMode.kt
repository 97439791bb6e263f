package unnamed

/** How the library list is shown: plain, narrowed by a search, or with rows being picked for a bulk edit. */
enum class ListMode {
    DEFAULT,
    SEARCH,
    BULK_EDIT,
}
