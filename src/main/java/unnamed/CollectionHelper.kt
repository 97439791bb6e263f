package unnamed

import android.content.Context
import com.solvirel.api.ApiRequest
import com.solvirel.api.Endpoint
import com.solvirel.api.models.legacy.CollectionLegacy
import org.greenrobot.eventbus.EventBus

/**
 * The changes a collection's own screen makes to it on the server: reading it again and deleting
 * it. A deletion tells the collections tab (CollectionsChangedEvent) once the server took it.
 */
class CollectionHelper(@Suppress("UNUSED_PARAMETER") context: Context?) {

    /** The collection as the server has it now, or null when it is gone or cannot be read. Blocking. */
    fun getCollection(collectionId: Int): CollectionLegacy? {
        val request = EndpointRequest("collections/info", Array<CollectionInfoResponse>::class.java, false)
        request.addParam(intArrayOf(collectionId), "collection_ids")
        val response = ApiRequest(request).execute()
        if (!response.isSuccessful()) return null
        val info = (response.data() as? Array<*>)?.filterIsInstance<CollectionInfoResponse>()?.firstOrNull() ?: return null
        return if (info.collectionNotFound()) null else info.collection
    }

    /** Sends a collection's new title, description and privacy; the collection as saved, or null. Blocking. */
    fun updateCollection(collectionId: Int, title: String, description: String, isPrivate: Boolean): CollectionLegacy? {
        val endpoint = EndpointRequest("collections", CollectionLegacy::class.java, false)
            .addParam(collectionId, "collection_id")
            .addParam(title, "title")
            .addParam(description, "description")
            .addParam(if (isPrivate) "private" else "public", "privacy_type")
        val response = ApiRequest(endpoint, Endpoint.PUT).execute()
        if (!response.isSuccessful()) {
            LogHelper.warn(TAG, "could not update collection $collectionId: ${response.error()}")
            return null
        }
        return response.data() as? CollectionLegacy
    }

    /** Deletes the collection on the server in the background. */
    fun deleteCollection(collection: CollectionLegacy) {
        val endpoint = EndpointRequest("collections", Any::class.java, false).addParam(collection.serverId, "collection_id")
        BackgroundTasks.execute {
            val response = ApiRequest(endpoint, Endpoint.DELETE).execute()
            if (response.isSuccessful()) {
                EventBus.getDefault().post(CollectionsChangedEvent())
            } else {
                LogHelper.warn(TAG, "could not delete collection ${collection.serverId}: ${response.error()}")
            }
        }
    }

    private companion object {
        const val TAG = "CollectionHelper"
    }
}
