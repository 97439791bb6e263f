package unnamed

import android.widget.Toast
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiEndpoints
import com.solvirel.api.ApiPaths
import com.solvirel.api.models.Document
import com.solvirel.api.models.LibraryItem
import com.solvirel.app.reader0.docs.R
import database.DocumentRepository
import org.greenrobot.eventbus.EventBus

/**
 * The library actions of a title's save item (reader overflow menu, save prompt): asks the server
 * whether the title is saved, saves it or takes it out on the server and keeps the device's
 * library ([repository]) in step. A change the server took is told to the app
 * (LibraryChangedEvent, LibraryDocumentsEvent) and its callback runs on the main thread; a failed
 * one shows the library error toast.
 */
class LibraryServices(private val repository: DocumentRepository) {

    /** Sets document.isInLibrary from the server (or keeps it when the server can't be asked), then calls back. */
    fun checkInLibrary(document: Document, callback: (Document) -> Unit) {
        SavedStateFetcher().fetch(document) { inLibrary ->
            document.isInLibrary = inLibrary
            callback(document)
        }
    }

    /** Saves the title; [showToast]: confirm it with the "saved" toast. */
    fun addToLibrary(document: Document, onSaved: (() -> Unit)?, source: ItemSource, showToast: Boolean) {
        change(document, true, source, onSaved, showToast)
    }

    /** Takes the title out of the library, confirmed with the "removed" toast. */
    fun removeFromLibrary(source: ItemSource, document: Document, onRemoved: (() -> Unit)?) {
        change(document, false, source, onRemoved, true)
    }

    private fun change(document: Document, save: Boolean, source: ItemSource, onDone: (() -> Unit)?, showToast: Boolean) {
        val docId = document.serverId
        BackgroundTasks.execute {
            if (save) {
                // Saved on the device first: a save the server misses goes up with the next library sync.
                repository.insertDocument(document)
                repository.addToLibrary(docId, (System.currentTimeMillis() / 1000).toInt())
            }
            // Signed out, the change stays on the device (a save unsynced, for the library sync after a sign-in).
            val response = if (!UserManager.getInstance().isLoggedIn) {
                null
            } else if (save) {
                ApiClient.post(ApiPaths.SaveDocument.create(docId)).execute()
            } else {
                ApiClient.delete(ApiEndpoints.LibraryDocumentsDelete.create(docId)).execute()
            }
            if (response == null || response.isSuccessful()) {
                if (save) {
                    if (response != null) repository.markSynced(docId)
                } else {
                    repository.applyLibraryItems(listOf(LibraryItem().apply { documentId = docId; deleted = true }))
                }
            }
            BackgroundTasks.postToMain {
                if (response != null && !response.isSuccessful()) {
                    LogHelper.warn(TAG, "library change of $docId failed: ${response.failure}")
                    ToastMaker.show(R.string.library_save_error, Toast.LENGTH_SHORT)
                    return@postToMain
                }
                document.isInLibrary = save
                Analytics.logEvent(if (save) "LIBRARY_TITLE_SAVED" else "LIBRARY_TITLES_REMOVED",
                    AnalyticsParamMaps.of("doc_id", docId, "source", source.name))
                EventBus.getDefault().post(LibraryChangedEvent(docId, save))
                EventBus.getDefault().post(LibraryDocumentsEvent(listOf(document), save))
                if (showToast) {
                    ToastMaker.show(if (save) R.string.mylibrary_saved else R.string.removed_from_library, Toast.LENGTH_SHORT)
                }
                onDone?.invoke()
            }
        }
    }

    private companion object {
        const val TAG = "LibraryServices"
    }
}
