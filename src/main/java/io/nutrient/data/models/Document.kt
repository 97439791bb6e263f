/*
 * Identifies a document and its optional layer, serializable through kotlinx or convertible by
 * hand to an org.json object.
 */
package io.nutrient.data.models

import kotlinx.serialization.Serializable
import org.json.JSONException
import org.json.JSONObject

@Serializable
data class Document(
    val documentId: String,
    val layerName : String = ""
) {
    @Throws(JSONException::class)
    fun toJsonObject(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("documentId", documentId)
        // The empty default layerName is still written out as a key, not omitted.
        jsonObject.put("layerName", layerName)
        return jsonObject
    }
}
