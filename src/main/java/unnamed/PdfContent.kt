/*
 * Holds reader content as an optional document plus its chapters, with value equality over both
 * fields and a copy that replaces only the document.
 */
package unnamed

class PdfContent(
    override val doc: DocumentWrapper?,
    val chapters: List<Any?>,
) : ReaderContent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is PdfContent && doc == other.doc && chapters == other.chapters
    }

    override fun hashCode(): Int {
        val doc = this.doc
        // A null doc contributes 0 to the hash.
        return HashUtils.combine((doc?.contentHash() ?: 0) * 31, 31, chapters)
    }

    override fun toString(): String = "Pdf(doc=$doc, chapters=$chapters, pdfDocument=null)"

    companion object {
        @JvmStatic
        fun copyWithDoc(content: PdfContent, doc: DocumentWrapper?): PdfContent = PdfContent(doc, content.chapters)
    }
}
