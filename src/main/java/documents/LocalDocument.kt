package documents

import com.google.gson.annotations.SerializedName
import com.solvirel.api.models.Document

/** A document as kept on the device (what a library entry or a download stores of it). */
data class LocalDocument(
    @SerializedName("doc_id") val docId: Int = 0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("document_type") val documentType: String? = null,
    /** The size in bytes of the document's download. */
    @SerializedName("size") val size: Long = 0
) {
    /** The document's id (the same as [docId]). */
    val id: Int get() = docId

    fun isAudiobook(): Boolean = Document.TYPE_AUDIOBOOK == documentType

    fun isPodcast(): Boolean =
        Document.TYPE_PODCAST_SERIES == documentType || Document.TYPE_PODCAST_EPISODE == documentType

    fun isArticle(): Boolean = Document.TYPE_ARTICLE == documentType
}
