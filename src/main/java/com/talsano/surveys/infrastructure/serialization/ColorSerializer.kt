/*
 * Parsing goes through Android's Color.parseColor. Its IllegalArgumentException is rethrown as a
 * SerializationException that keeps the bad text, so a malformed color fails like any other decode
 * error.
 */
package com.talsano.surveys.infrastructure.serialization

import android.graphics.Color
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Reads "#RRGGBB" or "#AARRGGBB" strings as ARGB ints and writes them back as "#AARRGGBB".
 */
object ColorSerializer : KSerializer<Int> {
    /**
     * The schema describes the color as a string, not an int.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("com.talsano.surveys.Color", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Int {
        val text = decoder.decodeString()
        return try {
            Color.parseColor(text)
        } catch (e: IllegalArgumentException) {
            throw SerializationException("Invalid color: $text", e)
        }
    }

    /**
     * %08X writes eight uppercase hex digits, and a negative int prints as its unsigned bits. For
     * example "#336699" parses to 0xFF336699 and is written back as "#FF336699", which means the
     * alpha is always written out.
     */
    override fun serialize(encoder: Encoder, value: Int) {
        encoder.encodeString(String.format("#%08X", value))
    }
}
