package unnamed

import com.solvirel.api.ApiRequests
import com.solvirel.api.Endpoint
import com.solvirel.api.models.Document

/** Endpoints of a book page's lists: its series' documents and its related modules. */
object DocumentsApi {
    /** documents/related_modules: the modules of titles related to documentId. */
    class RelatedDocuments(documentId: Int) : Endpoint<DiscoverResponse>("documents/related_modules", DiscoverResponse::class.java) {
        init {
            param("document_id", documentId)
        }
    }

    @JvmStatic
    fun relatedDocuments(documentId: Int): Endpoint<DiscoverResponse> = RelatedDocuments(documentId)

    /** A page of a collection's documents; withSeriesFields also asks for each one's series fields. */
    @JvmStatic
    fun collectionDocuments(collectionId: Int, limit: Int, page: Int, withSeriesFields: Boolean): Endpoint<Array<Document>> {
        val endpoint = ApiRequests.collectionDocuments(collectionId, limit, page)
        if (withSeriesFields) endpoint.addParam(arrayOf("series_membership", "position_in_series"), "extra_fields")
        return endpoint
    }
}
