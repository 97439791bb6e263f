package unnamed

/** How a document belongs to an enclosing document: not at all, as a chapter of it, or as the whole. */
open class DocumentMembership {
    companion object {
        @JvmField
        val NONE = DocumentMembership()
    }
}

/** A chapter of the document wholeDocumentId. */
data class ChapterMembership(val wholeDocumentId: Int) : DocumentMembership()

/** The whole document, with chapterCount chapters. */
data class WholeMembership(val chapterCount: Int) : DocumentMembership()
