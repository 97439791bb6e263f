package unnamed

/** The title is neither downloaded nor being downloaded. */
class NotDownloadedState private constructor() : ProgressStateBase() {
    override fun toString(): String = "NotDownloaded"

    companion object {
        @JvmField
        val instance = NotDownloadedState()
    }
}
