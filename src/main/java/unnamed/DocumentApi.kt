package unnamed

import com.solvirel.api.Endpoint
import com.solvirel.api.Endpoints
import com.solvirel.api.models.Document

/** The endpoint of one document's full info (documents/info). */
object DocumentApi {
    @JvmStatic
    fun getDocument(documentId: Int): Endpoint<Document> = Endpoints.DocumentInfoFull.create(documentId)
}
