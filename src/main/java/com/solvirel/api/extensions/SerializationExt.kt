package com.solvirel.api.extensions

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import serialization.SerializableModel

/**
 * Deserializes string to list of integers.
 */
inline fun String.deserializeIntList(): List<Int> = Gson().fromJson(this, object : TypeToken<List<Int?>?>() {}.type)
/**
 * A JsonSyntaxException while parsing is caught and turned into an empty array, so callers never
 * see that exception.
 */
@Suppress("SwallowedException")
inline fun String.deserializeStringArray(): Array<String> = try {
    Gson().fromJson(this, object : TypeToken<Array<String>>() {}.type)
} catch (e: JsonSyntaxException) {
    emptyArray()
}
/**
 * Each of these serializers builds a new Gson per call, so no Gson state is shared between calls.
 */
inline fun SerializableModel.toJson(): String = Gson().toJsonTree(this).toString()

inline fun Array<*>.arrayToJson(): String = Gson().toJsonTree(this).toString()

inline fun List<*>.listToJson(): String = Gson().toJsonTree(this).toString()
