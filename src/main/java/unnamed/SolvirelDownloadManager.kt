package unnamed

/** What the screens ask of the app's download manager about titles kept for offline reading. */
interface SolvirelDownloadManager {
    /** Whether the document's file is kept on the device. */
    fun isDownloaded(documentId: Int): Boolean
}
