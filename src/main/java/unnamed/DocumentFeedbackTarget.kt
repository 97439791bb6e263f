package unnamed

/** The feedback a reader gave on a document from its quick view or a carousel (undoable from the confirmation). */
enum class DocumentFeedbackTarget {
    MORE_LIKE_THIS,
    DONT_SHOW_AGAIN,
    MARK_FINISHED,
    MARK_UNFINISHED,
}
