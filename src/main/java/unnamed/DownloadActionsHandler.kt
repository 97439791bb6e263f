package unnamed

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.solvirel.api.models.Document
import com.solvirel.app.reader0.docs.R

/**
 * The actions offered on saved titles (a row's overflow menu): add to one of the user's lists,
 * remove from the library, and download the titles for offline reading (or remove the download
 * when every title is kept offline). The pick goes to the callback.
 */
class DownloadActionsHandler(@JvmField val site: Int) {

    enum class Action(val label: Int) {
        ADD_TO_LIST(R.string.add_to_list),
        REMOVE_FROM_LIBRARY(R.string.remove_from_library),
        DOWNLOAD(R.string.book_page_action_download),
        REMOVE_DOWNLOAD(R.string.book_page_action_remove_download),
    }

    fun showContextActions(activity: Activity, callback: DocumentActionsCallback, vararg documents: Document) {
        if (documents.isEmpty() || activity.isFinishing) return
        val manager = AppInjector.component.downloadManagerProvider.get()
        val actions = ArrayList<Action>()
        actions.add(Action.ADD_TO_LIST)
        actions.add(Action.REMOVE_FROM_LIBRARY)
        if (documents.all { manager.isDownloaded(it.serverId) }) {
            actions.add(Action.REMOVE_DOWNLOAD)
        } else {
            actions.add(Action.DOWNLOAD)
        }
        val labels = actions.map { activity.getString(it.label) }.toTypedArray<CharSequence>()
        AlertDialog.Builder(activity)
            .setTitle(if (documents.size == 1) documents[0].title else null)
            .setItems(labels) { dialog, which ->
                dialog.dismiss()
                callback.onActionPicked(actions[which])
            }
            .show()
    }
}
