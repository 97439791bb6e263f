package com.solvirel.dataia.api.model

import com.google.gson.annotations.SerializedName

/**
 * A collection as it is posted to the API: its title and description, whether others may see it,
 * and the documents it starts with.
 */
data class CollectionApi(
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String? = null,
    @SerializedName("privacy") val privacy: String = PRIVACY_PRIVATE,
    @SerializedName("document_ids") val documentIds: List<Int> = emptyList()
) {
    companion object {
        const val PRIVACY_PUBLIC = "public"
        const val PRIVACY_PRIVATE = "private"
    }
}
