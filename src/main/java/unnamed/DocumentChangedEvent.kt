package unnamed

/** Something shown for a document changed (its download state, its progress): its row is redrawn. */
class DocumentChangedEvent(@JvmField val documentId: Int)
