package unnamed

import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoints
import com.solvirel.api.models.Document
import database.DocumentRepository

/** Takes back the feedback a reader gave on a document (the confirmation's Undo). */
class DocumentFeedbackRepository {
    /**
     * Undoes [feedback] on document [docId]: a thumbs feedback (more like this, don't show again) is
     * removed on the server; a finished mark is set back to in library, an unfinished one to
     * finished. Blocking for the feedback call.
     */
    fun removeDocumentFeedback(docId: Int, feedback: DocumentFeedbackTarget, pageViewId: String, analyticsId: String) {
        Analytics.track("DOCUMENT_FEEDBACK_UNDO", mapOf(
            "doc_id" to docId.toString(), "feedback" to feedback.name,
            "page_view_id" to pageViewId, "analytics_id" to analyticsId,
        ))
        when (feedback) {
            DocumentFeedbackTarget.MORE_LIKE_THIS, DocumentFeedbackTarget.DONT_SHOW_AGAIN -> {
                val response = ApiClient.delete(Endpoints.DocumentFeedback.create(docId)).execute()
                if (!response.isSuccessful) {
                    LogHelper.warn("DocumentFeedbackRepository", "feedback on $docId not removed: ${response.failure}")
                }
            }
            DocumentFeedbackTarget.MARK_FINISHED, DocumentFeedbackTarget.MARK_UNFINISHED -> {
                val status = if (feedback == DocumentFeedbackTarget.MARK_FINISHED) LibraryStatusMapper.IN_LIBRARY else LibraryStatusMapper.FINISHED
                DocumentActions(DocumentRepository.getInstance()).updateLibraryStatus(status, Document().apply { serverId = docId })
            }
        }
    }
}
