package io.nutrient.data.models

import kotlinx.serialization.Serializable
import org.json.JSONArray
import org.json.JSONObject

/**
 * @property requestId An identifier representing the completion request.
 * @property issuer An ID identifying the user who issued the request.
 * @property documents List of documents the request refers to.
 * @property parameters Input and context of the request.
 * @property chatId An identifier representing the chat the request belongs to.
 * @property agent Optional agent name; left out of the JSON object when null.
 */
@Serializable
data class AgentCompletionRequest(
    val requestId: String,
    val issuer: String,
    val documents: List<Document>,
    val parameters: AgentCompletionRequestParameters,
    val chatId: String,
    val agent: String? = null,
) {
    /**
     * Builds the org.json form by hand, apart from the kotlinx serializer, so a new field must
     * also be added here.
     */
    fun toJsonObject(): JSONObject =
        JSONObject().apply {
            put("requestId", requestId)
            put("issuer", issuer)
            put(
                "documents",
                JSONArray().apply {
                    // Documents keep their list order; an empty list still writes an empty array.
                    documents.forEach { document -> put(document.toJsonObject()) }
                },
            )
            put("parameters", parameters.toJsonObject())
            put("chatId", chatId)
            // A null agent leaves the key out instead of writing a JSON null.
            if (agent != null) put("agent", agent)
        }
}
