package com.solvirel.api.models

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** A page of the user's annotations across documents, with the documents they belong to. */
data class UserAnnotations(
    @SerializedName("annotations") val annotations: List<JsonObject> = emptyList(),
    @SerializedName("documents") val documents: List<Document> = emptyList(),
    @SerializedName("has_more_pages") val hasMorePages: Boolean = false,
    @SerializedName("page") val page: Int = 1
)
