package offline

/** A document is being removed from the device. */
data class DocumentRemovedEvent(val docId: Int)

/** A document was asked to be downloaded for offline reading. */
data class DocumentDownloadedEvent(val docId: Int)

/** A document's download ended; [storedOffline] when it is kept on the device. */
data class DownloadFinishedEvent(val docId: Int, val storedOffline: Boolean)

/** A document's offline copy was removed. */
data class OfflineRemovedEvent(val docId: Int)
