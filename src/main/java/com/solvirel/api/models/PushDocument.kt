package com.solvirel.api.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The document a notification points at, as much of it as opening it needs. */
data class PushDocument(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("document_type") val documentType: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null
) : Serializable {
    companion object {
        /** A catalog document standing for [pushDocument]: its id, title and type. */
        @JvmStatic
        fun fromPushDocument(pushDocument: PushDocument): Document {
            val document = Document()
            document.serverId = pushDocument.id
            document.title = pushDocument.title
            document.documentType = pushDocument.documentType
            return document
        }
    }
}
