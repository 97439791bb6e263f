/*
 * Builds the library's analytics events and sends them through unnamed.Analytics.track. Save and
 * Download send their events directly, each carrying the document id and the origin's enum name.
 * Analytics only returns parameter maps for callers to send. A Download Request holds the origin,
 * so the requested and state events of one download report the same source.
 */
package tracking

import model.Document2
import unnamed.ItemSource

/** The analytics events of library saves and offline downloads. */
object LibraryTracker {
    /**
     * Single and bulk saves send identical parameters under different event names; each call sends
     * exactly one event.
     */
    object Save {
        @JvmStatic
        fun trackSave(docId: Int, documentType: String?, origin: ItemSource) =
            unnamed.Analytics.track("LIBRARY_SAVE", mapOf("doc_id" to docId, "doc_type" to documentType, "source" to origin.name))

        /** One of the documents saved together. */
        @JvmStatic
        fun trackBulkSave(docId: Int, documentType: String?, origin: ItemSource) =
            unnamed.Analytics.track("LIBRARY_BULK_SAVE", mapOf("doc_id" to docId, "doc_type" to documentType, "source" to origin.name))
    }

    object Download {
        /**
         * state.name goes out unchanged as the "state" value, so renaming an entry changes what is
         * sent; queued sends "queued".
         */
        @Suppress("EnumEntryName")
        enum class State { queued, downloading }

        /** A download asked for from [origin]. */
        class Request(val origin: ItemSource) {
            companion object {
                @JvmStatic
                fun fromOrigin(origin: ItemSource) = Request(origin)
            }
        }

        @JvmStatic
        fun trackRequested(book: Document2, request: Request) =
            unnamed.Analytics.track("DOWNLOAD_REQUESTED", mapOf("doc_id" to book.serverId, "source" to request.origin.name))

        @JvmStatic
        fun trackState(book: Document2, request: Request, state: State) =
            unnamed.Analytics.track("DOWNLOAD_STATE", mapOf("doc_id" to book.serverId, "source" to request.origin.name, "state" to state.name))
    }

    /** The parameters of the offline-state events. */
    object Analytics {
        /**
         * doc_ids joins server ids with commas, so ids 4 and 9 give "4,9"; an empty list gives
         * count 0.
         */
        @JvmStatic
        fun onDeviceDocuments(documents: List<Document2>): Map<String, Any> =
            mapOf("count" to documents.size, "doc_ids" to documents.joinToString(",") { it.serverId.toString() })

        /**
         * on_device is the size of documents, whether or not book is among them.
         */
        @JvmStatic
        fun offlineStateChanged(documents: List<Document2>, book: Document2, needsServiceRestart: Boolean): Map<String, Any> =
            mapOf("doc_id" to book.serverId, "offline_state" to book.offlineState, "on_device" to documents.size,
                "service_restart" to needsServiceRestart)
    }
}
