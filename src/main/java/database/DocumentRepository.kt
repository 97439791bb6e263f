package database

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName
import com.solvirel.api.models.Document
import com.solvirel.api.models.LibraryItem
import com.solvirel.api.models.ReadingProgress
import com.solvirel.app.SolvirelApp
import java.io.File
import java.io.IOException
import java.time.Instant
import java.time.format.DateTimeParseException

/**
 * The user's library as kept on the device: one entry per document (the document as the server
 * last sent it, whether it is saved, its library status, the reading progress and whether local
 * changes still have to reach the server), and the library version the device has caught up to.
 * Kept in memory and written to "library.json" under the app's files directory after each change.
 * Reads and writes block on the file: call them off the main thread (through [DocumentLoader]).
 */
class DocumentRepository private constructor(private val file: File) {
    private val gson = Gson()
    private var state: State = read()

    /** One document of the local library. */
    class Entry(
        @SerializedName("doc_id") @JvmField val docId: Int = 0,
        @SerializedName("document") @JvmField var document: Document? = null,
        @SerializedName("in_library") @JvmField var inLibrary: Boolean = false,
        @SerializedName("library_timestamp") @JvmField var libraryTimestamp: Int = 0,
        @SerializedName("item_version") @JvmField var itemVersion: Int = 0,
        @SerializedName("library_status") @JvmField var libraryStatus: String? = null,
        @SerializedName("synced") @JvmField var synced: Boolean = true,
        @SerializedName("state") @JvmField var state: Int = 0,
        @SerializedName("reading_progress") @JvmField var readingProgress: ReadingProgress? = null,
        @SerializedName("progress_synced") @JvmField var progressSynced: Boolean = true
    )

    private class State(
        @SerializedName("library_version") var libraryVersion: Int = 0,
        @SerializedName("entries") val entries: LinkedHashMap<Int, Entry> = LinkedHashMap()
    )

    /** The library version of the last change the device took from the server. */
    @get:Synchronized
    val libraryVersion: Int
        get() = state.libraryVersion

    /** The entry of [docId], or null when the device knows nothing of it. */
    @Synchronized
    fun getEntry(docId: Int): Entry? = state.entries[docId]

    /** The document [docId] as the device keeps it, or null when the device has no data of it. */
    @Synchronized
    fun getDocumentById(docId: Int): documents.LocalDocument? = state.entries[docId]?.document?.let {
        documents.LocalDocument(docId, it.title, it.documentType, it.downloadFileSize)
    }

    /** The stored documents of [ids], in that order; ids with no stored document are left out. */
    @Synchronized
    fun getDocumentsByIds(ids: IntArray): List<Document> = ids.toList().mapNotNull { state.entries[it]?.document }

    /** The ids of the saved documents, most recently saved first (saved in the same second: the later library change first). */
    @Synchronized
    fun getLibraryDocumentIds(): List<Int> =
        state.entries.values.filter { it.inLibrary }
            .sortedWith(compareByDescending<Entry> { it.libraryTimestamp }.thenByDescending { it.itemVersion })
            .map { it.docId }

    /** Keeps (or refreshes) the document's server data without changing its library state. */
    @Synchronized
    fun insertDocument(document: Document) = update(document.serverId) { this.document = document }

    /** Saves the document locally at [timestamp] (epoch seconds); it reaches the server when markSynced follows. */
    @Synchronized
    fun addToLibrary(docId: Int, timestamp: Int) = update(docId) { inLibrary = true; libraryTimestamp = timestamp; synced = false }

    /** The local save of [docId] reached the server. */
    @Synchronized
    fun markSynced(docId: Int) {
        state.entries[docId]?.let {
            it.synced = true
            write()
        }
    }

    @Synchronized
    fun updateLibraryTimestamp(docId: Int, timestamp: Int) = update(docId) { libraryTimestamp = timestamp }

    @Synchronized
    fun setLibraryStatus(docId: Int, status: String, timestamp: Int) =
        update(docId) { libraryStatus = status; libraryTimestamp = timestamp; synced = false }

    /** Sets the document's state (the offline/download state; -2 marks a document being removed). */
    @Synchronized
    fun updateState(docId: Int, newState: Int) = update(docId) { state = newState }

    /** The stored document [docId] as the reader keeps it, or null when the device has none. */
    @Synchronized
    fun findDocumentById(docId: Int): unnamed.DocumentWrapper? = state.entries[docId]?.document?.let { unnamed.DocumentWrapper(it) }

    /** Sets the download state of [doc] (as [updateState]). */
    fun updateDownloadState(doc: unnamed.DocumentWrapper, newState: Int) = updateState(doc.serverId, newState)

    /**
     * Applies the server's library changes: a saved item is saved here (with its document), a
     * deleted one leaves the library, and the library version moves on to the newest item's.
     * Entries saved here but not yet synced keep their local state.
     */
    @Synchronized
    fun applyLibraryItems(items: List<LibraryItem>) {
        for (item in items) {
            val entry = entry(item.documentId)
            if (entry.synced) {
                entry.inLibrary = !item.deleted
                entry.itemVersion = item.itemVersion
                if (!item.deleted) {
                    entry.libraryTimestamp = epochSeconds(item.savedAt) ?: entry.libraryTimestamp
                }
            }
            item.document?.let { entry.document = it }
            if (item.itemVersion > state.libraryVersion) {
                state.libraryVersion = item.itemVersion
            }
        }
        write()
    }

    /** The reading progress kept for [docId], or null. */
    @Synchronized
    fun getReadingProgress(docId: Int): ReadingProgress? = state.entries[docId]?.readingProgress

    /**
     * Keeps [progress] for its document. [synced] false marks progress made on the device that has
     * not reached the server yet (the offline progress sync sends it); progress from the server
     * does not replace such local progress.
     */
    @Synchronized
    fun setReadingProgress(progress: ReadingProgress, synced: Boolean) {
        val entry = entry(progress.documentId)
        if (synced && !entry.progressSynced) {
            return
        }
        entry.readingProgress = progress
        entry.progressSynced = synced
        write()
    }

    /** The progress made on the device that has not reached the server yet. */
    @Synchronized
    fun getUnsyncedReadingProgress(): List<ReadingProgress> =
        state.entries.values.filter { !it.progressSynced }.mapNotNull { it.readingProgress }

    /** [progress] reached the server; a newer local progress of the same document stays unsynced. */
    @Synchronized
    fun markReadingProgressSynced(progress: ReadingProgress) {
        val entry = state.entries[progress.documentId] ?: return
        if (entry.readingProgress == progress) {
            entry.progressSynced = true
            write()
        }
    }

    /** The library row of [docId] (see [model.Document2]), or null when the device knows nothing of it. */
    @Synchronized
    fun getDocument(docId: Int): model.Document2? = state.entries[docId]?.let { model.Document2(it) }

    /** The library row of a downloaded document [docId] (the download's id), or null when the device knows nothing of it. */
    @Synchronized
    fun getDownloadedDocument(docId: Int): model.Document2? = getDocument(docId)

    /** Sets the offline state of [book] (see [model.Document2]). */
    @Synchronized
    fun setOfflineState(book: model.Document2, offlineState: Int) = updateState(book.serverId, offlineState)

    /** The documents in one of [offlineStates]; with [inLibraryOnly] only the saved ones. */
    @Synchronized
    fun getDocumentsByOfflineState(inLibraryOnly: Boolean, vararg offlineStates: Int): MutableList<model.Document2> =
        state.entries.values.filter { it.state in offlineStates && (!inLibraryOnly || it.inLibrary) }
            .mapTo(ArrayList()) { model.Document2(it) }

    /** The documents whose local library change (a save or a status) has not reached the server yet. */
    @Synchronized
    fun getUnsyncedDocuments(): List<model.Document2> =
        state.entries.values.filter { !it.synced }.map { model.Document2(it) }

    private fun epochSeconds(time: String?): Int? = try {
        time?.let { Instant.parse(it).epochSecond.toInt() }
    } catch (e: DateTimeParseException) {
        null
    }

    private fun entry(docId: Int): Entry = state.entries.getOrPut(docId) { Entry(docId) }

    /** Changes the entry of [docId] (made when missing) and writes the library. */
    private inline fun update(docId: Int, change: Entry.() -> Unit) {
        entry(docId).change()
        write()
    }

    private fun read(): State {
        if (!file.isFile) return State()
        return try {
            gson.fromJson(file.readText(), State::class.java) ?: State()
        } catch (e: IOException) {
            State()
        } catch (e: JsonParseException) {
            State()
        }
    }

    private fun write() {
        try {
            file.parentFile?.mkdirs()
            val tmp = File(file.path + ".tmp")
            tmp.writeText(gson.toJson(state))
            if (!tmp.renameTo(file)) {
                file.writeText(gson.toJson(state))
                tmp.delete()
            }
        } catch (e: IOException) {
            // The in-memory library stays current; the next change writes the file again.
        }
    }

    companion object {
        @Volatile
        private var instance: DocumentRepository? = null

        @JvmStatic
        fun getInstance(): DocumentRepository = instance ?: synchronized(this) {
            instance ?: DocumentRepository(File(SolvirelApp.getAppContext().filesDir, "library.json")).also { instance = it }
        }
    }
}
