package unnamed

import com.google.gson.annotations.SerializedName
import com.solvirel.api.models.legacy.CollectionLegacy

/** One entry of the collections/info answer: the list asked for, or that it was not found. */
class CollectionInfoResponse {
    @SerializedName("collection_id")
    @JvmField
    var collectionId: Int = 0

    @SerializedName("not_found")
    @JvmField
    var notFound: Boolean = false

    @SerializedName("collection")
    @JvmField
    var collection: CollectionLegacy? = null

    /** Not found (deleted, or private to another user), or answered without the list. */
    fun collectionNotFound(): Boolean = notFound || collection == null
}
