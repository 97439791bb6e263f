/*
 * Holds an audio stream's document id, runtime in milliseconds and optional URL.
 */
package unnamed

data class AudioStreamEntity(
    val documentId: Int,
    val runtimeMillis: Int,
    val url: String?
)
