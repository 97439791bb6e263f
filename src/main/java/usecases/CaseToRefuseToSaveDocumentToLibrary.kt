package usecases

import unnamed.Analytics
import javax.inject.Inject

/** Records that the user turned down saving a document to the library. */
class CaseToRefuseToSaveDocumentToLibrary @Inject constructor() {

    sealed class Input {
        data class Document(val docId: Int, val source: LibraryActionSource) : Input()
    }

    suspend operator fun invoke(input: Input) {
        when (input) {
            is Input.Document -> Analytics.track("LIBRARY_SAVE_REFUSED", mapOf("doc_id" to input.docId, "source" to input.source.name))
        }
    }
}
