/*
 * Converts JSON color strings to Android color ints for @NullableHexColor fields, reading JSON
 * null or unparsable values as 0 and writing ints back as eight-digit hex strings.
 */
package com.talsano.surveys.infrastructure.serialization

import android.graphics.Color
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

internal class MoshiNullableColorAdapter(
    ) : JsonAdapter<@NullableHexColor Int>() {
    @FromJson
    @NullableHexColor
    override fun fromJson(reader: JsonReader): Int =
        if (reader.peek() != JsonReader.Token.NULL) {
            // An unparsable color falls back to 0
            runCatching { Color.parseColor(reader.nextString()) }.getOrNull() ?: 0
        } else {
            // The null token must be consumed so the reader moves past this value.
            reader.nextNull<Unit>()
            0
        }

    @ToJson
    override fun toJson(writer: JsonWriter, @NullableHexColor value: Int?) {
        writer.value(
            if (value == null) {
                null
            } else {
                "#" + Integer.toHexString(value).padStart(8, '0')
            }
        )
    }
}
