package unnamed

/** Whether the page's document is saved in the user's library. */
data class LibraryState(val inLibrary: Boolean)
