package unnamed

/** A document's library status changed (status is a LibraryStatusMapper code). */
class LibraryStatusChangedEvent(@JvmField val documentId: Int, @JvmField val status: Int)
