package unnamed

import android.net.Uri
import util.DocumentUris

/**
 * Links the app is opened with (the launch intent's data). The splash screen reports them to
 * analytics with the document id they name and the parameters of their "referrer" query
 * parameter.
 */
object DeepLinks {

    /** A link that names a document keeps its id here; any other link has docId 0. */
    class DeepLink(val uri: Uri, val docId: Int)

    /**
     * Whether [uri] is a link to route: a hierarchical URI with a scheme. Files and content shared
     * with the app (file:, content:) are not links.
     */
    @JvmStatic
    fun isDeepLink(uri: Uri?): Boolean {
        if (uri == null || !uri.isHierarchical) return false
        val scheme = uri.scheme?.lowercase() ?: return false
        return scheme.isNotEmpty() && scheme != "file" && scheme != "content"
    }

    /**
     * Reads the document id of [uri]: the number that starts the segment after a document kind
     * segment ("document", "book", "audiobook", "read", "listen"; see DocumentUris), e.g. 1234 in
     * /book/1234-some-title.
     */
    @JvmStatic
    fun parse(uri: Uri): DeepLink {
        var docId = 0
        if (DocumentUris.isOpenDocumentUri(uri)) {
            val segments = uri.pathSegments
            for (i in 0 until segments.size - 1) {
                val digits = segments[i + 1].takeWhile { it.isDigit() }
                if (segments[i].lowercase() in DOCUMENT_SEGMENTS && digits.isNotEmpty()) {
                    docId = digits.toIntOrNull() ?: 0
                    break
                }
            }
        }
        return DeepLink(uri, docId)
    }

    /**
     * The parameters of a referrer string, which is itself a query string
     * ("utm_source=x&utm_campaign=y", URL-encoded). A null or empty referrer gives an empty map;
     * a parameter without "=" maps to "". The map is the caller's to add to.
     */
    @JvmStatic
    fun referrerParams(referrer: String?): MutableMap<String, String> {
        val params = LinkedHashMap<String, String>()
        if (referrer.isNullOrEmpty()) return params
        val query = Uri.parse("?" + referrer.removePrefix("?"))
        for (name in query.queryParameterNames) {
            if (name.isNotEmpty()) {
                params[name] = query.getQueryParameter(name) ?: ""
            }
        }
        return params
    }

    private val DOCUMENT_SEGMENTS = setOf("document", "book", "audiobook", "read", "listen")
}
