/*
 * Wraps a throwable as a download error built with 423 and 0.
 */
package unnamed

data class CorruptedDownloadNeedsRedownload(override val throwable: Throwable) : DownloadError(423, 0)
