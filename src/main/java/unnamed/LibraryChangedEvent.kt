package unnamed

/** The document [documentId] was saved to the library ([inLibrary]) or taken out of it. */
data class LibraryChangedEvent(val documentId: Int, val inLibrary: Boolean)
