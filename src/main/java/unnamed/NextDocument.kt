/*
 * Value type whose id goes to TopNode along with the constant 4 and comes back from getId.
 * Equality, hashing and toString all use the same four fields.
 */
package unnamed

class NextDocument(
    @JvmField val documentId: Int,
    @JvmField val thumbnailContent: ThumbnailContent,
    @JvmField val endOfReadingActionType: EndOfReadingActionType,
    @JvmField val plusPlanEndOfReadingInfoState: ViewLayoutUtils
) : TopNode(documentId, 4) {

    override fun getId(): Int {
        return documentId
    }

    /**
     * Two instances are equal when every one of the four fields is equal, so documents with the
     * same id but different thumbnail content differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is NextDocument) {
                if (documentId == other.documentId &&
                    thumbnailContent == other.thumbnailContent &&
                    endOfReadingActionType == other.endOfReadingActionType &&
                    plusPlanEndOfReadingInfoState == other.plusPlanEndOfReadingInfoState
                ) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Combines the fields in declaration order with the usual 31 multiplier, over the same
        // fields that equals compares, so equal objects always hash alike.
        val i = documentId.hashCode() * 31
        val i1 = (thumbnailContent.hashCode() + i) * 31
        val i2 = (endOfReadingActionType.hashCode() + i1) * 31
        return plusPlanEndOfReadingInfoState.hashCode() + i2
    }

    override fun toString(): String {
        return "NextDocument(documentId=" + documentId + ", thumbnailContent=" + thumbnailContent +
            ", endOfReadingActionType=" + endOfReadingActionType +
            ", plusPlanEndOfReadingInfoState=" + plusPlanEndOfReadingInfoState + ")"
    }
}
