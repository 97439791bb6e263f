/*
 * Wraps a document as a module item of type CLIENT_END_OF_READING_HEADER with a null analytics id;
 * equality and hashing use only the document, so instances for equal documents are
 * interchangeable.
 */
package unnamed

class EndOfReadingHeaderModuleEntity(val document: DocumentRef) : TypedProperty {
    override val analyticsId: String?
        get() = null
    override val type: ItemType = ItemType.CLIENT_END_OF_READING_HEADER

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EndOfReadingHeaderModuleEntity) return false
        return document == other.document
    }

    override fun hashCode(): Int = document.hashCode()

    override fun toString(): String = "EndOfReadingHeaderModuleEntity(analyticsId=null, document=$document)"
}
