package com.solvirel.api.models

import com.google.gson.annotations.SerializedName

/** One entry of the documents answer: the id asked for and its document. */
data class DocumentEntry(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("doc") val doc: Document? = null
)
