package util

import android.net.Uri

/** Links that name a document to open. */
object DocumentUris {
    private val DOCUMENT_SEGMENTS = setOf("document", "book", "audiobook", "read", "listen")

    /**
     * Whether [uri] opens a document: one of its path segments is a document kind ("document",
     * "book", "audiobook", "read", "listen") followed by a segment that starts with the numeric id.
     */
    @JvmStatic
    fun isOpenDocumentUri(uri: Uri?): Boolean {
        val segments = uri?.pathSegments ?: return false
        for (i in 0 until segments.size - 1) {
            if (segments[i].lowercase() in DOCUMENT_SEGMENTS && segments[i + 1].takeWhile { it.isDigit() }.isNotEmpty()) {
                return true
            }
        }
        return false
    }
}
