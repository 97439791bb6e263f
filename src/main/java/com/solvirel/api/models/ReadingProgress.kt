package com.solvirel.api.models

import com.google.gson.annotations.SerializedName

/** How far the reader got in a document; percent is 0..1. */
data class ReadingProgress(
    @SerializedName("document_id") val documentId: Int = 0,
    @SerializedName("percent") val percent: Float = 0f,
    @SerializedName("offset") val offset: Long = 0,
    @SerializedName("page") val page: Int = 0,
    @SerializedName("updated_at") val updatedAt: String? = null
)
