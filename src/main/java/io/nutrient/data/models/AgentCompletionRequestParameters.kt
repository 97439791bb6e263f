package io.nutrient.data.models

import kotlinx.serialization.Serializable
import org.json.JSONException
import org.json.JSONObject

/**
 * @property input Optional input of the request; left out of the JSON object when null.
 * @property context Context of the request.
 */
@Serializable
data class AgentCompletionRequestParameters(
    val input: String? = null,
    val context: Context,
) {
    /**
     * Declared for Java callers of this method.
     */
    @Throws(JSONException::class)
    fun toJsonObject(): JSONObject =
        JSONObject().apply {
            put("context", context.toJsonObject())
            // A null input leaves the key out; context is always written.
            if (input != null) put("input", input)
        }
}
