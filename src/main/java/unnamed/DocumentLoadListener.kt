package unnamed

import com.solvirel.api.models.Document

/** Hears how a request for a document ended. */
interface DocumentLoadListener {
    fun onDocumentLoaded(document: Document)

    /** errorCode 1 is a network failure. */
    fun onDocumentLoadFailed(errorCode: Int)
}
