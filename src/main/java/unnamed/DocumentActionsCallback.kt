/*
 * Each pick acts on the same documents list. Adding to a list reads the user's lists on a
 * background thread and shows the dialog on the main thread. Removal from the library goes through
 * UnsaveHandler. The two download actions go to the fragment's download manager only when it is a
 * SolvirelDownloadManagerImpl, and do nothing otherwise.
 */
package unnamed

import com.solvirel.api.ApiRequest
import com.solvirel.api.models.Document
import com.solvirel.api.models.legacy.CollectionLegacy
import com.solvirel.app.library.AddToCollectionDialogFragment
import com.solvirel.app.library.LibraryTabFragment

/** Carries out what the user picked in a library title's actions on that title. */
class DocumentActionsCallback(
    @JvmField val site: Int,
    private val fragment: LibraryTabFragment,
    private val documents: List<Document>,
) {
    fun onActionPicked(action: DownloadActionsHandler.Action) {
        when (action) {
            DownloadActionsHandler.Action.ADD_TO_LIST -> showAddToList()
            DownloadActionsHandler.Action.REMOVE_FROM_LIBRARY -> UnsaveHandler(fragment.activity).unsave(documents)
            DownloadActionsHandler.Action.DOWNLOAD ->
                (fragment.solvirelDownloadManager as? SolvirelDownloadManagerImpl)?.download(documents)
            DownloadActionsHandler.Action.REMOVE_DOWNLOAD ->
                (fragment.solvirelDownloadManager as? SolvirelDownloadManagerImpl)?.remove(documents)
        }
    }

    /** Fetches the user's lists, then shows the add-to-list dialog for the titles. */
    private fun showAddToList() {
        val userId = UserManager.instance.getUserId()
        BackgroundTasks.execute {
            // A response that is not an array of lists gives an empty list, so the dialog still
            // opens.
            val response = ApiRequest(CollectionEndpoints.userCollections(userId)).execute()
            @Suppress("UNCHECKED_CAST")
            val collections = (response.response as? Array<CollectionLegacy>)?.toList() ?: emptyList()
            BackgroundTasks.postToMain {
                val activity = fragment.activity ?: return@postToMain
                // The request may outlive the screen, so the dialog is shown only to an attached,
                // unfinished activity whose state is not yet saved.
                if (activity.isFinishing || activity.supportFragmentManager.isStateSaved) return@postToMain
                AddToCollectionDialogFragment.showAddToCollectionDialog(activity, collections, documents)
            }
        }
    }
}
