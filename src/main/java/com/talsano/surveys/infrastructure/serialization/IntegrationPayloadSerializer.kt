/*
 * Converts an IntegrationPayload's values map to and from a JSON object by walking the tree in
 * both directions. toJson turns Kotlin values into JsonElements, and fromJson turns elements back
 * into strings, booleans, longs, doubles, lists and maps. Each direction casts to the kotlinx JSON
 * encoder or decoder and throws a SerializationException for any other format.
 */
package com.talsano.surveys.infrastructure.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull
import unnamed.IntegrationPayload

/**
 * Writes an IntegrationPayload as a plain JSON object and reads it back. Only JSON formats are
 * supported, since the payload has no fixed shape.
 */
object IntegrationPayloadSerializer : KSerializer<IntegrationPayload> {
    /**
     * JsonObject's descriptor is borrowed so schema-aware code sees an object of any shape.
     */
    override val descriptor: SerialDescriptor = JsonObject.serializer().descriptor

    override fun serialize(encoder: Encoder, value: IntegrationPayload) {
        val jsonEncoder = encoder as? JsonEncoder
            ?: throw SerializationException("IntegrationPayload can only be written as JSON")
        jsonEncoder.encodeJsonElement(toJson(value.values))
    }

    override fun deserialize(decoder: Decoder): IntegrationPayload {
        val jsonDecoder = decoder as? JsonDecoder
            ?: throw SerializationException("IntegrationPayload can only be read from JSON")
        // A top-level array or primitive is rejected; only an object can hold named payload
        // values.
        val element = jsonDecoder.decodeJsonElement() as? JsonObject
            ?: throw SerializationException("IntegrationPayload must be a JSON object")
        return IntegrationPayload(element.mapValues { fromJson(it.value) })
    }

    /**
     * Map keys become strings through toString, so a key of 1 reads back as "1". Sets and arrays
     * come back as Lists, and any unlisted type falls back to its toString text.
     */
    private fun toJson(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is JsonElement -> value
        is String -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to toJson(it.value) })
        is Iterable<*> -> JsonArray(value.map { toJson(it) })
        is Array<*> -> JsonArray(value.map { toJson(it) })
        else -> JsonPrimitive(value.toString())
    }

    private fun fromJson(element: JsonElement): Any? = when (element) {
        is JsonNull -> null
        is JsonObject -> element.mapValues { fromJson(it.value) }
        is JsonArray -> element.map { fromJson(it) }
        is JsonPrimitive -> when {
            // The order matters. isString comes first, so a quoted "true" or "12" stays a String.
            // Booleans come before numbers. A whole number such as 5 comes back as Long 5 even if
            // it was written from an Int. 12.5 fails longOrNull and becomes Double 12.5, and
            // anything left keeps its raw content.
            element.isString -> element.content
            element.booleanOrNull != null -> element.booleanOrNull
            element.longOrNull != null -> element.longOrNull
            else -> element.doubleOrNull ?: element.content
        }
    }
}
