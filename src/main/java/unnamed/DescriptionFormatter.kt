package unnamed

import com.solvirel.api.models.Document

/** Helpers of the book page rows: list checks, documents as log text, a document's other editions. */
object DescriptionFormatter {
    @JvmStatic
    fun isNotEmpty(items: List<*>?): Boolean = !items.isNullOrEmpty()

    /** The documents' server ids, comma separated ("12,15"). */
    @JvmStatic
    fun format(items: List<*>?): String = items.orEmpty().joinToString(",") { (it as? Document)?.serverId?.toString() ?: it.toString() }

    /** The document's other editions (the other formats the server pairs it with), without itself. */
    @JvmStatic
    fun getEditions(document: Document): Array<Document> =
        document.showTwoDocuments.orEmpty().filter { it.serverId != document.serverId }.toTypedArray()

    /** Tells the user the document cannot be opened (its full version is not available); nothing without an activity. */
    @JvmStatic
    fun showDocumentDialog(activity: android.app.Activity?, document: Document) {
        if (activity == null || activity.isFinishing) return
        androidx.appcompat.app.AlertDialog.Builder(activity)
            .setTitle(document.title)
            .setMessage(com.solvirel.app.reader0.docs.R.string.FullVersionNotAvailable)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
