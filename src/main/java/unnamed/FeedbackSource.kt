package unnamed

/** Where the reader gave document feedback: the document's quick view or a carousel. */
enum class FeedbackSource {
    QUICKVIEW,
    CAROUSEL,
}
