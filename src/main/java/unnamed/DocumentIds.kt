package unnamed

import com.solvirel.api.models.Document

/** The server ids of a list of documents, for requests that take many. */
class DocumentIds(@JvmField val ids: IntArray) {
    companion object {
        @JvmStatic
        fun of(documents: List<Document>): DocumentIds = DocumentIds(documents.map { it.serverId }.toIntArray())
    }
}
