package unnamed

import com.solvirel.api.Endpoint
import com.solvirel.api.models.ContentType
import com.solvirel.api.models.Document

/**
 * An API endpoint described by its path and the class its result is read into, for requests the
 * screens make through [ApiCall].
 */
open class ApiRequestSpec<T>(path: String, resultClass: Class<T>, method: String = Endpoint.GET) :
    Endpoint<T>(path, resultClass, method) {

    companion object {
        /** documents/info with full details of one document. */
        @JvmStatic
        fun forDocument(documentId: Int): ApiRequestSpec<Document> =
            ApiRequestSpec("documents/info", Document::class.java).also {
                it.param("document_id", documentId)
                it.param("full", true)
            }

        /** discover/interest: the modules of one interest, for one content type (null: all). */
        @JvmStatic
        fun forInterest(interestId: Int, contentType: ContentType?): ApiRequestSpec<DiscoverResponse> =
            ApiRequestSpec("discover/interest", DiscoverResponse::class.java).also {
                it.param("interest_id", interestId)
                it.param("content_type", contentType?.name)
            }
    }
}
