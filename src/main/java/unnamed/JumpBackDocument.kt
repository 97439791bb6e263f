/*
 * Holds one document's jump-back data as an immutable value, with equality, hashing and text
 * written by hand over all eight properties.
 */
package unnamed

class JumpBackDocument(
    val id: Int,
    val documentType: ContentType,
    val chapters: List<Any?>,
    val restrictionOrThrottling: ContentSource,
    val isTruncatedOrMissingParts: Boolean,
    val canHaveProgress: Boolean,
    val lastPreviewChapter: Int?,
    val hostProvider: String
) {
    /**
     * Two instances are equal only when every property matches.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JumpBackDocument) return false
        if (id != other.id) return false
        if (documentType != other.documentType) return false
        // The chapters lists are compared by content, element by element, so distinct list objects
        // holding equal entries still match.
        if (chapters != other.chapters) return false
        if (restrictionOrThrottling != other.restrictionOrThrottling) return false
        if (isTruncatedOrMissingParts != other.isTruncatedOrMissingParts) return false
        if (canHaveProgress != other.canHaveProgress) return false
        if (lastPreviewChapter != other.lastPreviewChapter) return false
        if (hostProvider != other.hostProvider) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is seeded with the id itself, and each later property is folded in as 31 *
        // result + hash. For example, id 3 becomes 93 plus the type's hash after the next step,
        // and the arithmetic wraps on Int overflow.
        var result = id
        result = 31 * result + documentType.hashCode()
        result = 31 * result + chapters.hashCode()
        result = 31 * result + restrictionOrThrottling.hashCode()
        result = 31 * result + isTruncatedOrMissingParts.hashCode()
        result = 31 * result + canHaveProgress.hashCode()
        // A null last preview chapter contributes 0, which stays consistent with equals treating
        // two nulls as equal.
        result = 31 * result + (lastPreviewChapter?.hashCode() ?: 0)
        result = 31 * result + hostProvider.hashCode()
        return result
    }

    override fun toString(): String {
        return "JumpBackDocument(" +
            "id=$id, " +
            "documentType=$documentType, " +
            "chapters=$chapters, " +
            "restrictionOrThrottling=$restrictionOrThrottling, " +
            "isTruncatedOrMissingParts=$isTruncatedOrMissingParts, " +
            "canHaveProgress=$canHaveProgress, " +
            "lastPreviewChapter=$lastPreviewChapter, " +
            "hostProvider=$hostProvider)"
    }
}
