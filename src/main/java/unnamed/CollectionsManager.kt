package unnamed

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.solvirel.api.ApiRequest
import com.solvirel.api.Endpoints
import com.solvirel.api.models.legacy.CollectionLegacy
import com.solvirel.app.reader0.docs.R
import org.greenrobot.eventbus.EventBus

/**
 * The user's collections (lists) for the add-to-list flow of [activity]: reads them from the server
 * and creates a new one from the create-list form. Answers come back on the main thread.
 */
class CollectionsManager(private val activity: FragmentActivity) {

    /** Hears the collections that were read; an empty list when there are none or the call failed. */
    fun interface CollectionsCallback {
        fun onCollections(collections: List<CollectionLegacy>)
    }

    /** The signed-in user's collections. */
    fun fetchCollections(callback: CollectionsCallback) = fetchCollections(0, callback)

    /** The collections of [userId] (the signed-in user's when 0 or less). */
    fun fetchCollections(userId: Int, callback: CollectionsCallback) {
        BackgroundTasks.execute {
            val response = ApiRequest(CollectionEndpoints.userCollections(userId)).execute()
            @Suppress("UNCHECKED_CAST")
            val collections = (response.response as? Array<CollectionLegacy>)?.toList() ?: emptyList()
            BackgroundTasks.postToMain { callback.onCollections(collections) }
        }
    }

    /**
     * Creates the list named [title] (the form's text) with [documents] in it; [isPublic] (the form's
     * toggle) makes it public, else it is private. Every collection screen hears of it through
     * CollectionsChangedEvent; a blank name creates nothing and a failure is told in a toast.
     */
    fun submitCollectionForm(title: String, isPublic: Boolean, documents: List<DocumentWrapper>?) {
        val name = title.trim()
        if (name.isEmpty()) return
        val ids = documents.orEmpty().map { it.serverId }
        val appContext = activity.applicationContext
        BackgroundTasks.execute {
            var response = if (isPublic) {
                ApiRequest(Endpoints.CollectionCreate.of(name, "", true)).execute()
            } else {
                ApiRequest(CollectionEndpoints.create(name, ids)).execute()
            }
            val created = response.response as? CollectionLegacy
            if (isPublic && created != null && ids.isNotEmpty()) {
                response = ApiRequest(CollectionEndpoints.addDocuments(created.serverId, ids)).execute()
            }
            BackgroundTasks.postToMain {
                if (response.isSuccessful()) {
                    EventBus.getDefault().post(CollectionsChangedEvent())
                } else {
                    Toast.makeText(appContext, R.string.library_save_error, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
