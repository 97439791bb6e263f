package usecases

import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoints
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.Analytics
import javax.inject.Inject

/** Saves a document to the user's library on the server; answers whether the server took it. */
class CaseToAddDocSavedLibrary @Inject constructor() {

    sealed class Input {
        /** [docId] saved from [source]; [silent] saves without telling the user. */
        data class Document(val docId: Int, val silent: Boolean, val source: LibraryActionSource) : Input()
    }

    suspend operator fun invoke(input: Input): Boolean = when (input) {
        is Input.Document -> withContext(Dispatchers.IO) {
            val saved = ApiClient.post(Endpoints.LibraryDocumentsAdd.of(input.docId)).execute().isSuccessful()
            if (saved) Analytics.track("LIBRARY_SAVE", mapOf("doc_id" to input.docId, "source" to input.source.name))
            saved
        }
    }
}
