package unnamed

import android.content.Context
import android.util.SparseArray
import com.solvirel.api.models.Document
import common.ApiConfig
import java.io.File
import java.io.IOException
import okhttp3.Request
import org.greenrobot.eventbus.EventBus

/**
 * The app's download manager as the library sees it: a title counts as downloaded when its file is
 * in the app's offline storage (files/downloads/<document id>). download() fetches a title's file
 * from its download URL in the background; downloadStates holds the percent done of each running
 * download. Every change is announced with DocumentChangedEvent (the title's row redraws) and
 * LibraryRefreshEvent.
 */
class SolvirelDownloadManagerImpl(private val context: Context) : SolvirelDownloadManager {

    @JvmField
    val downloadStates = SparseArray<Any>()

    /** The folder the downloaded files are kept in. */
    val downloadDir: File
        get() = File(context.filesDir, "downloads")

    fun fileFor(documentId: Int): File = File(downloadDir, documentId.toString())

    override fun isDownloaded(documentId: Int): Boolean = fileFor(documentId).let { it.isFile && it.length() > 0 }

    /** The percent done of the document's running download, or null when none runs. */
    fun progressOf(documentId: Int): Int? = synchronized(downloadStates) { downloadStates.get(documentId) as? Int }

    /**
     * The document's download state: queued while its download has no byte yet, in progress with
     * its percent, downloaded when its file is kept, else not downloaded.
     */
    fun stateOf(documentId: Int): ProgressStateBase {
        val progress = progressOf(documentId)
        return when {
            progress != null && progress > 0 -> InProgressState(progress)
            progress != null -> QueuedState
            isDownloaded(documentId) -> DownloadedState
            else -> NotDownloadedState.instance
        }
    }

    /** The titles asked for through download(), by id, until their download ends. */
    private val requested = java.util.concurrent.ConcurrentHashMap<Int, Document>()

    /** Titles whose download was stopped by cancelAllDownloading, to be started again by startAutoDownloads. */
    private val interrupted = java.util.concurrent.ConcurrentHashMap<Int, Document>()

    /**
     * Fetches the documents' files one after another through the download service (with its
     * notification); already downloaded ones are skipped.
     */
    fun download(documents: List<Document>) {
        for (document in documents) {
            val id = document.serverId
            if (isDownloaded(id) || progressOf(id) != null) continue
            // Without room for the file the download does not start; the visible page hears OutOfStorageEvent.
            if (!com.solvirel.app.download.OutOfStorageUtils.checkStorageFor(document.downloadFileSize, id)) continue
            requested[id] = document
            setProgress(id, 0)
            com.solvirel.data.download.DownloadService.launchDownloadService(
                com.solvirel.app.SolvirelApp.instance, UnzipRequest(id, document.downloadUrl))
        }
    }

    /** Stops every running and waiting download; startAutoDownloads starts them again. */
    fun cancelAllDownloading() {
        val ids = synchronized(downloadStates) { (0 until downloadStates.size()).map { downloadStates.keyAt(it) } }
        for (id in ids) {
            requested[id]?.let { interrupted[id] = it }
            stopped.add(id)
        }
    }

    /** Starts again the downloads stopped by cancelAllDownloading, when someone is signed in. */
    fun startAutoDownloads(session: com.solvirel.api.models.Session?, client: okhttp3.OkHttpClient, resume: Boolean) {
        if (session == null || !resume) return
        val again = ArrayList(interrupted.values)
        interrupted.clear()
        for (document in again) stopped.remove(document.serverId)
        LogHelper.debug(TAG, "resuming ${again.size} downloads (client ${client.hashCode()})")
        download(again)
    }

    private val stopped: MutableSet<Int> = java.util.Collections.synchronizedSet(HashSet())

    /** Drops a download that will not run (stopped or not allowed). */
    fun forget(documentId: Int) {
        requested.remove(documentId)
        synchronized(downloadStates) { downloadStates.remove(documentId) }
        announce(documentId)
    }

    /** Deletes the document's file, freeing its space; a download of it that still runs stops. */
    fun removeDownload(documentId: Int) {
        if (progressOf(documentId) != null) stopped.add(documentId)
        fileFor(documentId).delete()
        announce(documentId)
    }

    /**
     * Keeps a downloaded title for the reader only, not as a download. The reader here reads the
     * title from the server, so nothing is kept: its file goes as a removed download's does.
     */
    fun cacheDocument(doc: DocumentWrapper) = removeDownload(doc.serverId)

    /** Deletes the documents' files, freeing their space. */
    fun remove(documents: List<Document>) {
        for (document in documents) {
            fileFor(document.serverId).delete()
            document.isDownloaded = false
            announce(document.serverId)
        }
    }

    /**
     * Fetches one title's file into the download folder (from url, else the API's download of
     * it); isStopped is asked while it runs and ends it early. True when the file is kept. Blocking.
     */
    fun fetch(id: Int, downloadUrl: String?, isStopped: () -> Boolean): Boolean {
        val document = requested[id]
        val url = downloadUrl ?: "${ApiConfig.baseUrl}documents/download?document_id=$id"
        val target = fileFor(id)
        val partial = File(downloadDir, "$id.part")
        try {
            downloadDir.mkdirs()
            ApiConfig.httpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
                val body = response.body
                val total = body.contentLength()
                body.byteStream().use { input ->
                    partial.outputStream().use { output ->
                        val buffer = ByteArray(16 * 1024)
                        var done = 0L
                        while (true) {
                            if (isStopped() || stopped.contains(id)) throw IOException("stopped")
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            done += read
                            if (total > 0) setProgress(id, (done * 100 / total).toInt())
                        }
                    }
                }
            }
            if (!partial.renameTo(target)) throw IOException("cannot keep $target")
            LogHelper.debug(TAG, "downloaded document $id (${target.length()} bytes)")
            if (document != null) {
                database.DocumentRepository.getInstance().insertDocument(document)
                BackgroundTasks.postToMain { document.isDownloaded = true }
            }
            // The "stored on device" notification lists the titles kept lately.
            com.solvirel.app.library.DownloadNotificationManager.updateNotificationForDocument(id)
            return true
        } catch (e: IOException) {
            LogHelper.warn(TAG, "download of document $id failed", e)
            partial.delete()
            return false
        } finally {
            requested.remove(id)
            stopped.remove(id)
            synchronized(downloadStates) { downloadStates.remove(id) }
            announce(id)
        }
    }

    private fun setProgress(documentId: Int, percent: Int) {
        synchronized(downloadStates) { downloadStates.put(documentId, percent) }
        BackgroundTasks.postToMain { EventBus.getDefault().post(DocumentChangedEvent(documentId)) }
    }

    private fun announce(documentId: Int) {
        BackgroundTasks.postToMain {
            EventBus.getDefault().post(DocumentChangedEvent(documentId))
            EventBus.getDefault().post(LibraryRefreshEvent())
        }
    }

    private companion object {
        const val TAG = "SolvirelDownloadManager"
    }
}
