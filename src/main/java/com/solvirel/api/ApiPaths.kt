package com.solvirel.api

/**
 * The library calls of LibraryServices. Nobody reads their answers beyond success, so they are
 * read as nothing.
 */
object ApiPaths {
    /** Saves the documents to the user's library, all in one call. */
    class LibraryIds private constructor(ids: List<Int>) : Endpoint<Void>("library/documents", Void::class.java, Endpoint.POST) {
        init {
            param("document_ids", ids)
        }

        companion object {
            @JvmStatic
            fun create(ids: Array<Int>) = LibraryIds(ids.toList())
        }
    }

    class SaveDocument private constructor(documentId: Int) : Endpoint<Void>("library/documents", Void::class.java, Endpoint.POST) {
        init {
            param("document_ids", listOf(documentId))
        }

        companion object {
            @JvmStatic
            fun create(documentId: Int) = SaveDocument(documentId)
        }
    }

    /** Keeps the document in the library with the given library status. */
    class LibraryStatus internal constructor(status: String, documentId: Int) :
        Endpoint<Void>("library/documents", Void::class.java, Endpoint.POST) {
        init {
            param("document_ids", listOf(documentId))
            param("library_status", status)
        }
    }

    @JvmStatic
    fun setLibraryStatus(status: String, documentId: Int): Endpoint<Void> = LibraryStatus(status, documentId)
}
