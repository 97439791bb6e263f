/*
 * On a tap, takes the server ids of the Document rows in the add-to-list dialog, asks for a list
 * name, and closes that dialog at once. The name dialog stays open on its own. A confirmed,
 * non-blank name is sent to the server on a background task, and the result is shown in a toast on
 * the main thread.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.solvirel.api.ApiRequest
import com.solvirel.api.models.Document
import com.solvirel.app.reader0.docs.R

/**
 * The create row of the add-to-list dialog: asks for the new list's name, creates the list on the
 * server with the dialog's documents in it, and closes the dialog.
 */
class CreateCollectionClickListener(
    @JvmField val site: Int,
    private val adapter: CollectionListAdapter,
    private val context: Context,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Ids are read before the fragment is dismissed below; rows that are not Documents are
        // skipped.
        val ids = adapter.items.filterIsInstance<Document>().map { it.serverId }
        val input = EditText(context)
        input.setSingleLine()
        SolvirelAlertDialogBuilder(context)
            .setDialogTitle(R.string.create_list)
            .setView(input)
            .setPositiveButton(R.string.collection_dialog_positive_button) { dialog, _ ->
                val title = input.text.toString().trim()
                dialog.dismiss()
                // Trimming turns a name of only spaces into "", and then nothing is created.
                if (title.isNotEmpty()) create(title, ids)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
        // This runs right after show(), not after a choice in the name dialog, so only the
        // add-to-list dialog closes here.
        adapter.fragment.dismissAllowingStateLoss()
    }

    private fun create(title: String, ids: List<Int>) {
        // The toast after the request uses the application context rather than the context held by
        // this listener.
        val appContext = context.applicationContext
        BackgroundTasks.execute {
            val response = ApiRequest(CollectionEndpoints.create(title, ids)).execute()
            BackgroundTasks.postToMain {
                // On success the toast reads the create-list string followed by the title, e.g.
                // "<create list>: Reading".
                val text = if (response.isSuccessful()) {
                    Analytics.logEvent("COLLECTION_CREATED", AnalyticsParamMaps.of("count", ids.size))
                    "${appContext.getString(R.string.create_list)}: $title"
                } else {
                    appContext.getString(R.string.library_save_error)
                }
                Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
