package unnamed

import com.solvirel.api.models.Document
import com.solvirel.api.models.UserAccountInfo

/** Records that the user asked to open a document (before any gate or reader). */
object DocumentAccessTracker {
    @JvmStatic
    fun onOpenRequested(document: Document, accountInfo: UserAccountInfo?) {
        Analytics.track(
            "DOCUMENT_OPEN_REQUESTED",
            AnalyticsUtils.params(
                "doc_id", document.serverId,
                "doc_type", document.documentType,
                "reading_access", DocUtils.getReadingAccess(document).name,
                "is_logged_in", accountInfo != null,
            )
        )
    }
}
