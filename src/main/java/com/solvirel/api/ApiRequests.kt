package com.solvirel.api

/**
 * Requests built up with setters before they are sent.
 */
object ApiRequests {
    /** A push preferences call for one device token. */
    abstract class PushTokenRequest(method: String) : Endpoint<Void>("users/push_preferences", Void::class.java, method) {
        fun setToken(token: String): PushTokenRequest {
            param("token", token)
            return this
        }

        fun setInternalBuild(internalBuild: Boolean): PushTokenRequest {
            param("internal_build", internalBuild)
            return this
        }
    }

    /** Clears every push topic of the token. */
    class ClearPushPreferencesRequest : PushTokenRequest(Endpoint.DELETE)

    /** Sets the push topics of the token. */
    class SetPushPreferencesRequest : PushTokenRequest(Endpoint.POST) {
        fun setPreferences(topics: Array<String>): SetPushPreferencesRequest {
            param("preferences", topics.toList())
            return this
        }
    }

    /** A page of a collection's documents. */
    class CollectionDocuments internal constructor(collectionId: Int, limit: Int, page: Int) :
        Endpoint<Array<com.solvirel.api.models.Document>>(
            "collections/documents", Array<com.solvirel.api.models.Document>::class.java
        ) {
        init {
            param("collection_id", collectionId)
            param("page_size", limit)
            param("page", page)
        }

        /** Adds a parameter with several values, e.g. the extra document fields to include. */
        fun addParam(values: Array<String>, name: String): CollectionDocuments {
            param(name, values.toList())
            return this
        }
    }

    @JvmStatic
    fun collectionDocuments(collectionId: Int, limit: Int, page: Int) = CollectionDocuments(collectionId, limit, page)
}
