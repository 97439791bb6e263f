/*
 * Holds an event's time in milliseconds and its string parameters. The secondary constructor fills
 * the parameters by parsing a JSON object string with Gson, using the map type built once in the
 * companion.
 */
package com.solvirel.app.scranalytics

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

data class EventTimestampData(val timeMillis: Long, val parameters: Map<String, String>?) {
    constructor(timeMillis: Long, parameterString: String) : this(
        timeMillis,
        Gson().fromJson<Any>(parameterString, parameterType) as Map<String, String>?
    )

    companion object {
        private val parameterType: Type = object : TypeToken<Map<String?, String?>?>() {
        }.getType()
    }
}
