/*
 * When tapped, the row reads its collection from the holder's current adapter position and
 * collects the server ids of the dialog's documents. The add request then runs on a background
 * thread while the dialog is dismissed at once. The toast and the change event are posted back to
 * the main thread once the response arrives.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.api.ApiRequest
import com.solvirel.api.models.Document
import com.solvirel.api.models.legacy.CollectionLegacy
import com.solvirel.app.reader0.docs.R
import org.greenrobot.eventbus.EventBus

/**
 * A collection row of the add-to-list dialog: adds the dialog's documents to that collection on
 * the server, says so (the collections tab hears CollectionsChangedEvent), and closes the dialog.
 */
class AddToCollectionClickListener(
    private val adapter: CollectionListAdapter,
    private val holder: RecyclerView.ViewHolder,
    private val context: Context,
    @JvmField val site: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val position = holder.bindingAdapterPosition
        // An unbound holder gives NO_POSITION (-1), so getOrNull returns null and the tap does
        // nothing; a non-collection item is ignored the same way.
        val collection = adapter.collections.getOrNull(position) as? CollectionLegacy ?: return
        val ids = adapter.items.filterIsInstance<Document>().map { it.serverId }
        // The toast appears after the dialog has been dismissed below, so the application context
        // is used rather than the dialog's.
        val appContext = context.applicationContext
        BackgroundTasks.execute {
            val response = ApiRequest(CollectionEndpoints.addDocuments(collection.serverId, ids)).execute()
            BackgroundTasks.postToMain {
                val text = if (response.isSuccessful()) {
                    Analytics.logEvent("COLLECTION_DOCUMENTS_ADDED", AnalyticsParamMaps.of("collection_id", collection.serverId, "count", ids.size))
                    EventBus.getDefault().post(CollectionsChangedEvent())
                    "${appContext.getString(R.string.add_to_list)}: ${collection.title}"
                } else {
                    appContext.getString(R.string.library_save_error)
                }
                Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show()
            }
        }
        // This runs right after the request is queued, not after its response;
        // dismissAllowingStateLoss lets the dismissal go through even after the host's state was
        // saved.
        adapter.fragment.dismissAllowingStateLoss()
    }
}
