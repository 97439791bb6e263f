package com.solvirel.api

import java.io.Serializable

/**
 * One API endpoint with its parameters: the path under the API host, the method it is normally
 * called with, the type its "result" is read into, and the parameters. GET and DELETE send the
 * parameters in the query, POST and PUT in a form body, or in a JSON body when the endpoint carries
 * an object (body, sent under bodyName). Endpoints are Serializable so a screen can be handed its
 * endpoint in a Bundle.
 *
 * The nested classes are the endpoints the data layer calls through Networking.
 */
abstract class Endpoint<T>(
    @JvmField val path: String,
    @JvmField val resultClass: Class<*>,
    @JvmField val defaultMethod: String = GET
) : Serializable {
    @JvmField
    val params: LinkedHashMap<String, Any?> = LinkedHashMap()

    @Transient
    @JvmField
    var body: Any? = null

    @JvmField
    var bodyName: String? = null

    /** Extra HTTP headers sent with the call. */
    @JvmField
    val headers: LinkedHashMap<String, String> = LinkedHashMap()

    /** The path, as the URL builders of the repository use it. */
    val endpointName: String get() = path

    /** Adds a parameter; a null value is left out. Lists and arrays are sent as repeated names. */
    fun param(name: String, value: Any?): Endpoint<T> {
        if (value != null) params[name] = value
        return this
    }

    /** Adds every pair of the map, as param does. */
    fun withParams(extra: Map<String, Any?>): Endpoint<T> {
        for ((k, v) in extra) param(k, v)
        return this
    }

    /** Sends obj as a JSON body, under name (or as the whole body when name is null). */
    fun withBody(name: String?, obj: Any?): Endpoint<T> {
        body = obj
        bodyName = name
        return this
    }

    override fun toString(): String = "${javaClass.simpleName}($defaultMethod $path $params)"

    class CreateCollectionPost private constructor(collection: Any) : Endpoint<Any>("collections", Any::class.java, POST) {
        init {
            withBody("collection", collection)
        }

        companion object {
            @JvmStatic
            fun create(collection: Any) = CreateCollectionPost(collection)
        }
    }

    /**
     * documents: entries {id, doc} for the given ids. Other endpoints the repository fetches
     * through fetchEntity extend it with their own path.
     */
    open class FetchEntity protected constructor(path: String, resultClass: Class<*>) : Endpoint<Any>(path, resultClass) {
        constructor(vararg ids: Int) : this("documents", Any::class.java) {
            param("document_ids", ids.toList())
        }
    }

    /**
     * documents/info for one document. Other endpoints the repository loads through loadRequest
     * extend it with their own path.
     */
    open class LoadRequest protected constructor(path: String, resultClass: Class<*>) : Endpoint<Any>(path, resultClass) {
        constructor(documentId: Int) : this("documents/info", Any::class.java) {
            param("document_id", documentId)
        }
    }

    class GetEpubAccessToken private constructor(documentId: Int, key: String) : Endpoint<Any>("documents/epub_access_token", Any::class.java) {
        init {
            param("document_id", documentId)
            param("key", key)
        }

        companion object {
            @JvmStatic
            fun create(documentId: Int, key: String) = GetEpubAccessToken(documentId, key)
        }
    }

    class LoadDownloadToken private constructor(documentId: Int) : Endpoint<Any>("documents/download_token", Any::class.java) {
        init {
            param("document_id", documentId)
        }

        companion object {
            @JvmStatic
            fun create(documentId: Int) = LoadDownloadToken(documentId)
        }
    }

    class PostReadingProgress private constructor(progress: Any) : Endpoint<Any>("reading_progress", Any::class.java, POST) {
        init {
            withBody("reading_progress", progress)
        }

        companion object {
            @JvmStatic
            fun create(progress: Any) = PostReadingProgress(progress)
        }
    }

    class RedeemDocument private constructor(documentId: Int) : Endpoint<Any>("documents/redeem", Any::class.java, POST) {
        init {
            param("document_id", documentId)
        }

        companion object {
            @JvmStatic
            fun create(documentId: Int) = RedeemDocument(documentId)
        }
    }

    class SubmitDocumentFeedback private constructor(documentId: Int, feedback: Feedback) :
        Endpoint<Any>("documents/feedback", Any::class.java, PUT) {
        /** The thumbs a reader gives a document, as the server names them. */
        enum class Feedback(val value: String) {
            UP("up"),
            DOWN("down"),
            NONE("none")
        }

        init {
            param("document_id", documentId)
            param("feedback", feedback.value)
        }

        companion object {
            @JvmStatic
            fun create(documentId: Int, feedback: Feedback) = SubmitDocumentFeedback(documentId, feedback)

            @JvmStatic
            fun create(documentId: Int, status: Endpoints.DocumentFeedback.Status) =
                SubmitDocumentFeedback(documentId, Feedback.valueOf(status.name))
        }
    }

    /** DELETE follow: type is the follow type ("publication_user", "podcast", ...). */
    class UnfollowMagazine private constructor(type: String, id: Int) : Endpoint<Any>("follow", Any::class.java, DELETE) {
        init {
            param("type", type)
            param("id", id)
        }

        companion object {
            @JvmStatic
            fun create(type: String, id: Int) = UnfollowMagazine(type, id)

            /** The follow type for a magazine kind; a blank one means a publication. */
            @JvmStatic
            fun params(magazine: String): String = magazine.trim().lowercase().ifEmpty { "publication_user" }
        }
    }

    class UpdateAnnotation private constructor(annotation: Any) : Endpoint<Any>("annotations", classNamed(ANNOTATION), PUT) {
        init {
            withBody("annotation", annotation)
        }

        companion object {
            @JvmStatic
            fun create(annotation: Any) = UpdateAnnotation(annotation)
        }
    }

    class UpdateCollectionDocuments private constructor(collectionId: Int, documentIds: IntArray) :
        Endpoint<Any>("collections/documents", Any::class.java, POST) {
        init {
            param("collection_id", collectionId)
            param("document_ids", documentIds.toList())
        }

        companion object {
            @JvmStatic
            fun create(collectionId: Int, documentIds: IntArray) = UpdateCollectionDocuments(collectionId, documentIds)
        }
    }

    class UpdateRecentTitles private constructor(documentId: Int) : Endpoint<Any>("recent_titles", Any::class.java, POST) {
        init {
            param("document_id", documentId)
        }

        companion object {
            @JvmStatic
            fun create(documentId: Int) = UpdateRecentTitles(documentId)
        }
    }

    /** reading_progress/documents: the documents with the user's progress in each. */
    class DocsWithReadingProgress internal constructor(userId: Int, documentIds: IntArray) :
        Endpoint<Any>("reading_progress/documents", Any::class.java, POST) {
        init {
            param("user_id", userId)
            param("document_ids", documentIds.toList())
        }
    }

    companion object {
        const val GET = "GET"
        const val POST = "POST"
        const val PUT = "PUT"
        const val DELETE = "DELETE"
        internal const val ANNOTATION = "com.solvirel.dataia.room.model.Annotation"
        private const val serialVersionUID = 1L

        /**
         * The class of a model kept in another module, so that results are read into it when it is
         * there; a plain JSON tree (maps and lists) otherwise.
         */
        @JvmStatic
        fun classNamed(name: String): Class<*> = try {
            Class.forName(name)
        } catch (e: ClassNotFoundException) {
            Any::class.java
        }

        @JvmStatic
        fun updateDocsWithReadingProgress(userId: Int, vararg documentIds: Int): Endpoint<Any> =
            DocsWithReadingProgress(userId, documentIds)
    }
}
