package unnamed

import java.io.Serializable

/** A request to fetch one title's file for offline reading (DownloadService's ARG_FILE_REQUEST). */
class UnzipRequest(@JvmField val docId: Int, @JvmField val url: String?) : Serializable {
    private companion object {
        private const val serialVersionUID = 1L
    }
}
