package unnamed

import android.view.View
import com.solvirel.api.models.Document
import com.solvirel.app.reader0.docs.R
import com.solvirel.presentation.document.DocumentRestrictionsView

/** Fills a DocumentRestrictionsView from a document's restrictions; hides it when there is nothing to say. */
class DocumentRestrictionsPresenter(private val view: DocumentRestrictionsView, val consentAction: ConsentAction) {
    fun present(document: Document, showLearnMore: Boolean) {
        val message = document.restrictions?.accessLevel?.message
        if (message.isNullOrBlank()) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        view.bind(DocumentRestrictions(message, -1, R.color.spl_color_mobile_text_secondary, 3, showLearnMore))
    }
}
