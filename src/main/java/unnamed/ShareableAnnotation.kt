/*
 * Holds a shared document and its share type, with optional preview and note text.
 */
package unnamed

data class ShareableAnnotation(val document: SharedDocument, val shareType: ShareType, val previewText: String?, val noteText: String?)
