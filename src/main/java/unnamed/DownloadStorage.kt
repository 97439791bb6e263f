package unnamed

/**
 * The offline storage of titles on this device, on behalf of the session's user (0 when nobody is
 * signed in).
 */
class DownloadStorage(@JvmField val store: DownloadStore, private val sessions: SessionRepository) {
    /** The user the titles are kept for. */
    fun ownerId(): Int = sessions.session?.solvirelUserId ?: 0

    fun isStored(documentId: Int): Boolean = store.isDownloaded(documentId)
}
