package com.solvirel.dataia.room.model

import com.google.gson.annotations.SerializedName

/**
 * The user's rating of a document (1 to 5), with review text when it is a written review. A rating
 * without text has no server id of its own: it is addressed by its document. _id is the local row
 * id, null until stored.
 */
data class Review(
    @Transient val _id: Long? = null,
    @SerializedName("id") val serverId: Int? = null,
    @SerializedName("document_id") val document_id: Int? = null,
    @SerializedName("rating") val rating: Int = 0,
    @SerializedName("review_text") val reviewText: String? = null
)
