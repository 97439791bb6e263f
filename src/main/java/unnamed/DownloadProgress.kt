/*
 * Holds a nullable download percentage alongside a content description string.
 */
package unnamed

data class DownloadProgress(
    val downloadPercent: Int?,
    val contentDescription: String
)
