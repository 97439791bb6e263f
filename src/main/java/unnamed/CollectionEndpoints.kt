package unnamed

import com.solvirel.api.Endpoint
import com.solvirel.api.models.legacy.CollectionLegacy

/** The collection calls of the library's add-to-list dialog. */
object CollectionEndpoints {
    /** The user's own collections (the signed-in user's when userId is not known, 0 or less). */
    class UserCollections internal constructor(userId: Int) :
        Endpoint<Array<CollectionLegacy>>("collections", Array<CollectionLegacy>::class.java) {
        init {
            if (userId > 0) param("user_id", userId)
        }
    }

    /** Adds documents to one of the user's collections; answers with the collection. */
    class AddDocuments internal constructor(collectionId: Int, documentIds: List<Int>) :
        Endpoint<CollectionLegacy>("collections/documents", CollectionLegacy::class.java, Endpoint.POST) {
        init {
            param("collection_id", collectionId)
            param("document_ids", documentIds)
        }
    }

    /** A new collection of the user with the given documents in it. */
    class Create internal constructor(title: String, documentIds: List<Int>) :
        Endpoint<CollectionLegacy>("collections", CollectionLegacy::class.java, Endpoint.POST) {
        init {
            param("title", title)
            param("privacy_type", "private")
            param("document_ids", documentIds)
        }
    }

    @JvmStatic
    fun userCollections(userId: Int): Endpoint<Array<CollectionLegacy>> = UserCollections(userId)

    @JvmStatic
    fun addDocuments(collectionId: Int, documentIds: List<Int>): Endpoint<CollectionLegacy> = AddDocuments(collectionId, documentIds)

    @JvmStatic
    fun create(title: String, documentIds: List<Int>): Endpoint<CollectionLegacy> = Create(title, documentIds)
}
