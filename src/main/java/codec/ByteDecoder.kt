package codec

import com.google.gson.Gson

/**
 * Reads the JSON that the app stores in byte form (the data attached to a media download request)
 * back into its type.
 */
object ByteDecoder {
    @PublishedApi
    internal val gson = Gson()

    /** [bytes] (UTF-8 JSON) as a [T]; throws when they are not JSON of that shape. */
    inline fun <reified T> parse(bytes: ByteArray): T =
        gson.fromJson(String(bytes, Charsets.UTF_8), T::class.java)
            ?: throw IllegalArgumentException("No ${T::class.java.simpleName} in an empty request")

    /** [value] as UTF-8 JSON bytes, for [parse] to read back. */
    fun encode(value: Any): ByteArray = gson.toJson(value).toByteArray(Charsets.UTF_8)
}
