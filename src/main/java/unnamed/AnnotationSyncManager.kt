package unnamed

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiEndpoints
import com.solvirel.api.Endpoints
import com.solvirel.dataia.room.model.Annotation

/** A document's annotations on the server: the list the annotations page reloads, and deletion. Blocking; call off the main thread. */
class AnnotationSyncManager {

    /** The document's annotations, or null when the server could not be asked. */
    fun load(documentId: Int): List<Annotation>? {
        val response = ApiClient.get(ApiEndpoints.Annotations.create(documentId)).execute()
        if (!response.isSuccessful()) {
            LogHelper.warn("AnnotationSyncManager", "Annotations of $documentId: ${response.error()}")
            return null
        }
        return (response.response as? Array<*>)?.filterIsInstance<Annotation>()
    }

    fun delete(annotation: Annotation): Boolean {
        val response = ApiClient.delete(Endpoints.AnnotationDelete.of(annotation)).execute()
        if (!response.isSuccessful()) {
            LogHelper.warn("AnnotationSyncManager", "Delete failed: ${response.error()}")
        }
        return response.isSuccessful()
    }
}
