package unnamed

import com.solvirel.api.models.Document

/** Maps the legacy Document's raw values to the book page model's types. */
object DocumentMappers {
    /** document_type values. */
    enum class DocumentType(val value: String) {
        BOOK("book"),
        AUDIOBOOK("audiobook"),
        DOCUMENT("document"),
        SHEET_MUSIC("sheet_music"),
        ARTICLE("article"),
        MAGAZINE("magazine"),
        PODCAST_SERIES("podcast_series"),
        PODCAST_EPISODE("podcast_episode"),
        UNKNOWN(""),
    }

    /** What the restrictions allow: full access or preview only, the access level and its message. */
    data class Restriction(
        val fullAccess: Boolean,
        val isPreview: Boolean,
        val accessLevel: String?,
        val message: String?,
        val userExpirationDate: Long?,
    )

    @JvmStatic
    fun toDocumentType(value: String?): DocumentType = DocumentType.values().firstOrNull { it.value == value } ?: DocumentType.UNKNOWN

    @JvmStatic
    fun toRestrictionModel(restrictions: Document.Restrictions): Restriction = Restriction(
        restrictions.fullAccess,
        restrictions.isPreview,
        restrictions.accessLevel?.level,
        restrictions.accessLevel?.message,
        restrictions.userExpirationDate,
    )
}
