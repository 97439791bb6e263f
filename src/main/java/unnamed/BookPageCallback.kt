package unnamed

import com.solvirel.api.models.Document

/** Gives the book page's action buttons the documents they act on (the title, plus a series' episodes). */
fun interface BookPageCallback {
    fun getDocuments(): Array<Document>
}
