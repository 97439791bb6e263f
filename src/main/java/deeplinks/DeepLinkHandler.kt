package deeplinks

import android.app.Activity
import android.content.Intent
import util.DocumentUris

/**
 * Handles the link an activity was started with. A link that opens a document starts the reader
 * on that document.
 */
object DeepLinkHandler {
    private const val READER = "com.solvirel.app.viewer.DocumentViewActivity"

    /** Returns whether the activity's intent held a link that was handled. */
    @JvmStatic
    fun handle(activity: Activity): Boolean {
        val uri = activity.intent?.data ?: return false
        if (!DocumentUris.isOpenDocumentUri(uri)) {
            return false
        }
        val segments = uri.pathSegments
        val docId = segments.map { it.takeWhile { c -> c.isDigit() } }
            .firstOrNull { it.isNotEmpty() }?.toIntOrNull() ?: return false
        val intent = Intent().setClassName(activity, READER)
        intent.putExtra("doc_id", docId)
        intent.putExtra("referrer", "deep_link")
        activity.startActivity(intent)
        return true
    }
}
