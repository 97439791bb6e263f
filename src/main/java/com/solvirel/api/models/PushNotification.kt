package com.solvirel.api.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One notification: what happened, and the document it is about. */
data class PushNotification(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("type") val type: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("document_id") val documentId: Int = 0,
    @SerializedName("document") val document: PushDocument? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("data") val data: Data? = null
) : Serializable {
    /** Extra fields of some notification types (ACCOUNT_UPDATES: which update). */
    data class Data(
        @SerializedName("update_type") val updateType: String? = null
    ) : Serializable
}
