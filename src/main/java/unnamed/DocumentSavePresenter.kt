package unnamed

import android.app.AlertDialog
import android.content.Context
import android.widget.Toast
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiEndpoints
import com.solvirel.api.ApiPaths
import com.solvirel.api.models.Document
import com.solvirel.app.reader0.docs.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Saves a title to the user's library or takes it out, for a save icon. A tap on a title not in
 * the library saves it; on a saved one it removes it, after asking first when [confirmUnsave] is
 * set. When the server has done it the view shows the new state with a toast, and the rest of the
 * app hears of it (LibraryDocumentsEvent). While the view is attached it listens to that event
 * itself ([registeredForEvents]), so a save made elsewhere shows here too.
 */
open class DocumentSavePresenter(
    @JvmField val document: Document,
    @JvmField val itemSource: ItemSource?,
    @JvmField val context: Context,
    @JvmField var confirmUnsave: Boolean,
    @JvmField val view: SaveIconView,
) : SavePresenter {

    @JvmField
    var registeredForEvents = false

    @JvmField
    val savedStateFetcher = SavedStateFetcher()

    override fun onClicked() {
        if (!document.isInLibrary) {
            setSaved(true)
        } else if (confirmUnsave) {
            AlertDialog.Builder(context)
                .setMessage(R.string.remove_from_library)
                .setPositiveButton(R.string.OK) { _, _ -> setSaved(false) }
                .setNegativeButton(R.string.Cancel, null)
                .show()
        } else {
            setSaved(false)
        }
    }

    /** The library state the server reported for this title. */
    fun onSavedStateFetched(isInLibrary: Boolean) {
        document.isInLibrary = isInLibrary
        view.updateSavedStateAsync(isInLibrary)
    }

    /** Saves (true) or removes (false) the title on the server, then shows the outcome. */
    fun setSaved(save: Boolean) {
        val serverId = document.serverId
        BackgroundTasks.execute {
            val response = if (save) {
                ApiClient.post(ApiPaths.SaveDocument.create(serverId)).execute()
            } else {
                ApiClient.delete(ApiEndpoints.LibraryDocumentsDelete.create(serverId)).execute()
            }
            BackgroundTasks.postToMain {
                if (response.isSuccessful()) {
                    document.isInLibrary = save
                    view.updateSavedStateAsync(save)
                    view.showSaveToast(save)
                    Analytics.logEvent(if (save) "LIBRARY_TITLE_SAVED" else "LIBRARY_TITLES_REMOVED",
                        AnalyticsParamMaps.of("doc_id", serverId, "source", itemSource?.name))
                    EventBus.getDefault().post(LibraryDocumentsEvent(listOf(document), save))
                } else {
                    LogHelper.warn(TAG, "library change failed for $serverId: ${response.failure}")
                    ToastMaker.show(R.string.library_save_error, Toast.LENGTH_SHORT)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LibraryDocumentsEvent) {
        if (event.documents.any { it.serverId == document.serverId }) {
            document.isInLibrary = event.saved
            view.updateSavedStateAsync(event.saved)
        }
    }

    private companion object {
        const val TAG = "DocumentSavePresenter"
    }
}
