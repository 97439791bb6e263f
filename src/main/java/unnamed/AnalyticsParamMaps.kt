package unnamed

/** Builds the parameter maps that go with analytics events. */
object AnalyticsParamMaps {

    /**
     * Keys and values alternate: of("doc_id", 12, "method", "tap") gives {doc_id=12, method=tap}.
     * Keys are turned into strings; an odd trailing key is dropped.
     */
    @JvmStatic
    fun of(vararg keysAndValues: Any?): HashMap<String, Any?> {
        val params = HashMap<String, Any?>(keysAndValues.size)
        var i = 0
        while (i + 1 < keysAndValues.size) {
            params[keysAndValues[i].toString()] = keysAndValues[i + 1]
            i += 2
        }
        return params
    }

    /** The parameters of a book page event about its document: id, type, the page view's session and entry point. */
    @JvmStatic
    fun forDocument(document: com.solvirel.api.models.Document, pageViewUUID: Any?, entryPointId: String?): HashMap<String, Any?> =
        of("doc_id", document.serverId, "doc_type", document.documentType, "context_session", pageViewUUID?.toString(), "entry_point_id", entryPointId)

    /** The parameters shared by the reader's document events (chapters, annotations). */
    @JvmStatic
    fun buildDocumentParams(
        docId: Int,
        formatType: String?,
        readerType: String?,
        isPreview: Boolean,
        documentUuid: String?
    ): HashMap<String, Any?> =
        of("doc_id", docId, "format", formatType, "reader_type", readerType, "is_preview", isPreview, "doc_uuid", documentUuid)

    /** The parameters of a collection (list) event: its id, whether a trusted source made it, and its privacy. */
    @JvmStatic
    fun forCollection(collection: com.solvirel.api.models.legacy.CollectionLegacy): HashMap<String, Any?> =
        of("collection_id", collection.serverId, "is_trusted_source_reading_list", collection.isTrustedSource, "is_private", collection.isPrivate)
}
