package com.solvirel.dataia.room.model

import android.graphics.RectF
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A bookmark, highlight or note the user made in a document, as stored in the annotations table
 * (one column per property) and as the server answers it (id, page, start_offset...). _id is the
 * local row id (null until stored); server_id is the server's id (null until created there).
 * Times are in seconds. deleted is 1 for an annotation deleted locally but not yet on the server.
 * Parcelable for the reader's annotation pages' "ANNOTATIONS" argument.
 */
@Parcelize
data class Annotation(
    @Transient val _id: Long? = null,
    @SerializedName("id") val server_id: Int? = null,
    @SerializedName("created_at") val created_at: Int? = null,
    @SerializedName("document_id") val document_id: Int? = null,
    @SerializedName("page") val page_number: Int? = null,
    @SerializedName("start_offset") val offset: Int? = null,
    @SerializedName("end_offset") val end_offset: Int? = null,
    @SerializedName("preview_text") val preview_text: String? = null,
    @SerializedName("first_block") val first_block: String? = null,
    @SerializedName("type") val type: AnnotationType = AnnotationType.BOOKMARK,
    @Transient val deleted: Int? = null,
    @SerializedName("note") val note: String? = null,
    @SerializedName("pdf_rects") val pdf_rects: List<RectF>? = null,
    @Transient val progress: Int? = null
) : Parcelable {
    /** The document the annotation is in. */
    val documentId: Int?
        get() = document_id

    /** The annotated text. */
    val text: String?
        get() = preview_text
}
