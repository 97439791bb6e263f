// Stand-in for the Nutrient PDF SDK's AI Assistant models, not served here: the context of an
// agent completion request (the page it is about and the text given with it).
package io.nutrient.data.models

import kotlinx.serialization.Serializable
import org.json.JSONException
import org.json.JSONObject

@Serializable
data class Context(
    val pageIndex: Int,
    val text: String,
) {
    @Throws(JSONException::class)
    fun toJsonObject(): JSONObject =
        JSONObject().apply {
            put("pageIndex", pageIndex)
            put("text", text)
        }
}
