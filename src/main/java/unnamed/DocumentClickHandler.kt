package unnamed

import android.app.Activity
import android.view.View
import com.solvirel.api.models.Document
import com.solvirel.app.ui.ContentOpener

/** A tap on a document's row: the row's own listener when it has one, else the document opens. */
class DocumentClickHandler(private val document: Document, private val listener: View.OnClickListener?) : View.OnClickListener {

    override fun onClick(view: View) {
        if (listener != null) {
            listener.onClick(view)
            return
        }
        val activity = view.context as? Activity ?: return
        ContentOpener.Builder.from(activity).document(document).open()
    }
}
