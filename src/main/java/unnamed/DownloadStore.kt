package unnamed

import java.io.File

/** Where the downloaded titles' files are kept on the device: the download manager's folder. */
class DownloadStore(private val manager: SolvirelDownloadManagerImpl) {
    fun fileFor(documentId: Int): File = manager.fileFor(documentId)

    fun isDownloaded(documentId: Int): Boolean = manager.isDownloaded(documentId)
}
