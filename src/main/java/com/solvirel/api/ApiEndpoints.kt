/*
 * Collects the endpoint classes used by the module screens and the library. Each class is an
 * Endpoint subclass whose private constructor stores its arguments as parameters in init, and
 * whose companion factory is the only way to build it (exposed to Java through @JvmStatic). A
 * caller wraps the endpoint in an ApiRequest, directly or through ApiClient, and the request sends
 * the parameters with the class's default method. That method is GET unless the superclass call
 * names POST or DELETE. The answer is read into the resultClass passed up and later cast to the
 * type argument, so the two must match.
 */
package com.solvirel.api

import com.google.gson.Gson
import com.solvirel.api.models.LibraryItem
import unnamed.DiscoverResponse

/**
 * The endpoints of the module screens (home, discover, interests, profile) and of the library,
 * reading and review calls.
 */
object ApiEndpoints {
    /**
     * The result class name is built as a JVM array descriptor ("[L" plus the annotation class
     * name plus ";"), so classNamed loads the array type of that model and the answer is read as
     * an array of annotations. When the model's module is absent, classNamed gives Any and the
     * answer stays a JSON tree.
     */
    class Annotations private constructor(documentId: Int) :
        Endpoint<Any>("annotations", Endpoint.classNamed("[L" + Endpoint.ANNOTATION + ";")) {
        init {
            // Every endpoint here adds its arguments through param, which keeps insertion order in
            // the LinkedHashMap and skips only nulls. An Int argument is never null, so
            // document_id is always sent.
            param("document_id", documentId)
        }

        companion object {
            @JvmStatic
            fun create(documentId: Int) = Annotations(documentId)
        }
    }

    class ArticleModules private constructor(documentId: Int) : Endpoint<Any>("articles/modules", Any::class.java) {
        init {
            param("document_id", documentId)
        }

        companion object {
            @JvmStatic
            fun create(documentId: Int) = ArticleModules(documentId)
        }
    }

    /**
     * Parameters keep the order they were added: create(true, 12) gives
     * module_system_flatten=true, then publication_id=12. A Boolean is sent even when false,
     * because param drops only null.
     */
    class ArticleModulesForPublication private constructor(moduleSystemFlatten: Boolean, publicationId: Int) :
        Endpoint<Any>("articles/publication", Any::class.java) {
        init {
            param("module_system_flatten", moduleSystemFlatten)
            param("publication_id", publicationId)
        }

        companion object {
            @JvmStatic
            fun create(moduleSystemFlatten: Boolean, publicationId: Int) = ArticleModulesForPublication(moduleSystemFlatten, publicationId)
        }
    }

    /**
     * page and referringPage may be null and are then left out: create(7, null, "reader") sends
     * only document_id=7 and referring_page=reader.
     */
    class AudiobookToken private constructor(documentId: Int, page: String?, referringPage: String?) :
        Endpoint<Any>("audiobooks/token", Any::class.java) {
        init {
            param("document_id", documentId)
            param("page", page)
            param("referring_page", referringPage)
        }

        companion object {
            @JvmStatic
            fun create(documentId: Int, page: String?, referringPage: String?) = AudiobookToken(documentId, page, referringPage)
        }
    }

    /** The collections of a user, each with its documents. */
    class CollectionsQueue private constructor(userId: Int) : Endpoint<Any>("collections/queue", Any::class.java) {
        init {
            param("user_id", userId)
        }

        companion object {
            @JvmStatic
            fun create(userId: Int) = CollectionsQueue(userId)
        }
    }

    /**
     * backgroundDataSync is sent for both true and false. The answer is read into
     * DiscoverResponse, the same type that Home, DiscoverSandbox, Interest and UserSettings use.
     */
    class Discover private constructor(backgroundDataSync: Boolean) : Endpoint<DiscoverResponse>("discover", DiscoverResponse::class.java) {
        init {
            param("background_data_sync", backgroundDataSync)
        }

        companion object {
            @JvmStatic
            fun create(backgroundDataSync: Boolean) = Discover(backgroundDataSync)
        }
    }

    /**
     * No parameters are added; only the path differs from Discover.
     */
    class DiscoverSandbox private constructor() : Endpoint<DiscoverResponse>("discover/sandbox", DiscoverResponse::class.java) {
        companion object {
            @JvmStatic
            fun create() = DiscoverSandbox()
        }
    }

    class Home private constructor() : Endpoint<DiscoverResponse>("home", DiscoverResponse::class.java) {
        companion object {
            @JvmStatic
            fun create() = Home()
        }
    }

    /** The modules of an interest page; the page model's name is sent along as the title. */
    class Interest private constructor(interestId: Int, pageModel: com.solvirel.api.models.Interest?) :
        Endpoint<DiscoverResponse>("discover/interest", DiscoverResponse::class.java) {
        init {
            param("interest_id", interestId)
            // The title comes from pageModel?.name, so a null page model, or one with a null name,
            // sends interest_id alone.
            param("title", pageModel?.name)
        }

        companion object {
            @JvmStatic
            fun create(interestId: Int, pageModel: com.solvirel.api.models.Interest?) = Interest(interestId, pageModel)
        }
    }

    /** POST follow of a publication (or another follow type) by id. */
    class FollowMagazine private constructor(type: String, id: Int) : Endpoint<Void>("follow", Void::class.java, Endpoint.POST) {
        /**
         * This is a POST, so type and id travel in the form body; the answer is read as Void, so
         * nothing is parsed from it beyond success or failure.
         */
        init {
            param("type", type)
            param("id", id)
        }

        companion object {
            @JvmStatic
            fun create(type: String, id: Int) = FollowMagazine(type, id)

            /**
             * The follow type sent for a follow by the given user id string: a plain number (or
             * nothing) follows as a publication user, any other text is the follow type itself.
             */
            @JvmStatic
            fun parseUserId(userId: String): String {
                // Trimming first lets padded input count: " 42 " is all digits and gives
                // "publication_user", as does "". " podcast " returns "podcast", trimmed but with
                // its case kept.
                val text = userId.trim()
                return if (text.isEmpty() || text.all { it.isDigit() }) "publication_user" else text
            }
        }
    }

    /** Library items changed since minItemVersion, saved and removed ones. */
    class ItemsList private constructor(offset: Int, limit: Int, minItemVersion: Int, groupByDate: Boolean) :
        Endpoint<Array<LibraryItem>>("library/items", Array<LibraryItem>::class.java) {
        /**
         * All four arguments are primitives, so every parameter is always sent, including
         * group_by_date when it is false.
         */
        init {
            param("offset", offset)
            param("limit", limit)
            param("min_item_version", minItemVersion)
            param("group_by_date", groupByDate)
        }

        companion object {
            @JvmStatic
            fun create(offset: Int, limit: Int, minItemVersion: Int, groupByDate: Boolean) =
                ItemsList(offset, limit, minItemVersion, groupByDate)
        }
    }

    /**
     * This is a DELETE, so the ids go in the query, sent as repeated document_ids names because
     * param sends lists that way.
     */
    class LibraryDocumentsDelete private constructor(ids: List<Int>) : Endpoint<Any>("library/documents", Any::class.java, Endpoint.DELETE) {
        init {
            param("document_ids", ids)
        }

        companion object {
            /**
             * The vararg is Int?, so Java callers can pass boxed ids with gaps: create(3, null, 5)
             * sends [3, 5]. All nulls leave an empty list, which param still stores because it
             * drops only a null value.
             */
            @JvmStatic
            fun create(vararg ids: Int?) = LibraryDocumentsDelete(ids.filterNotNull())
        }
    }

    /** The saved documents of one content filter, a page of them at offset. */
    class PagedList private constructor(filter: Int, limit: Int, offset: Int) :
        Endpoint<Array<com.solvirel.api.models.Document>>("library/documents", Array<com.solvirel.api.models.Document>::class.java) {
        /**
         * filter selects one content filter by number; limit and offset page through that one
         * list.
         */
        init {
            param("filter", filter)
            param("limit", limit)
            param("offset", offset)
        }

        companion object {
            @JvmStatic
            fun create(filter: Int, limit: Int, offset: Int) = PagedList(filter, limit, offset)
        }
    }

    /**
     * The id travels in the DELETE query; nothing is read from the answer.
     */
    class RatingDelete private constructor(documentId: Int) : Endpoint<Void>("ratings", Void::class.java, Endpoint.DELETE) {
        init {
            param("document_id", documentId)
        }

        companion object {
            @JvmStatic
            fun create(documentId: Int) = RatingDelete(documentId)
        }
    }

    /**
     * The factory is named forDocument rather than create. The result type is the ReadingProgress
     * model, not this endpoint class of the same name, so the full package name is written out.
     */
    class ReadingProgress private constructor(documentId: Int) :
        Endpoint<com.solvirel.api.models.ReadingProgress>("reading_progress", com.solvirel.api.models.ReadingProgress::class.java) {
        init {
            param("document_id", documentId)
        }

        companion object {
            @JvmStatic
            fun forDocument(documentId: Int) = ReadingProgress(documentId)
        }
    }

    class RecentTitlesDelete private constructor(ids: IntArray) : Endpoint<Void>("recent_titles", Void::class.java, Endpoint.DELETE) {
        init {
            // The IntArray is turned into a List so param treats it as a list and sends repeated
            // document_ids names.
            param("document_ids", ids.toList())
        }

        companion object {
            @JvmStatic
            fun create(ids: IntArray) = RecentTitlesDelete(ids)
        }
    }

    class RelatedDocuments private constructor(documentId: Int) : Endpoint<Any>("documents/related_modules", Any::class.java) {
        init {
            param("document_id", documentId)
        }

        companion object {
            @JvmStatic
            fun create(documentId: Int) = RelatedDocuments(documentId)
        }
    }

    /** One page of a document's reviews. */
    class Reviews private constructor(documentId: Int, page: Int) :
        Endpoint<com.solvirel.api.models.ReviewsPage>("reviews", com.solvirel.api.models.ReviewsPage::class.java) {
        init {
            param("document_id", documentId)
            param("page", page)
        }

        companion object {
            @JvmStatic
            fun create(documentId: Int, page: Int) = Reviews(documentId, page)
        }
    }

    /**
     * This uses the same path as Reviews, but it is a DELETE and review_id, not document_id, picks
     * the one review to remove.
     */
    class ReviewDelete private constructor(reviewId: Int) : Endpoint<Void>("reviews", Void::class.java, Endpoint.DELETE) {
        init {
            param("review_id", reviewId)
        }

        companion object {
            @JvmStatic
            fun create(reviewId: Int) = ReviewDelete(reviewId)
        }
    }

    /** search_v2/search_dynamic; ignoreId leaves one document out, filter goes as a JSON object. */
    class SearchResultsDynamic private constructor(query: String, type: String, ignoreId: Int, filter: Map<String, Any?>) :
        Endpoint<Any>("search_v2/search_dynamic", Any::class.java) {
        init {
            param("query", query)
            param("content_type", type)
            // A zero or negative id means "none", so ignore_id is left out rather than sent as 0.
            if (ignoreId > 0) param("ignore_id", ignoreId)
            // The whole map becomes one JSON string parameter: mapOf("language" to "en") sends
            // filters={"language":"en"}. An empty map sends no filters parameter at all.
            if (filter.isNotEmpty()) param("filters", Gson().toJson(filter))
        }

        companion object {
            @JvmStatic
            fun create(query: String, type: String, ignoreId: Int, filter: Map<String, Any?>) =
                SearchResultsDynamic(query, type, ignoreId, filter)
        }
    }

    /** The user's annotations across documents, one page at a time. */
    class UserAnnotations private constructor(page: Int) :
        Endpoint<com.solvirel.api.models.UserAnnotations>("users/annotations", com.solvirel.api.models.UserAnnotations::class.java) {
        init {
            param("page", page)
        }

        companion object {
            @JvmStatic
            fun create(page: Int) = UserAnnotations(page)
        }
    }

    /** The profile page (modules) of a user, shown in the settings tab. */
    class UserSettings private constructor(userId: Int) : Endpoint<DiscoverResponse>("users/profile", DiscoverResponse::class.java) {
        /**
         * users/profile answers with modules, read into DiscoverResponse like the discover
         * screens.
         */
        init {
            param("user_id", userId)
        }

        companion object {
            @JvmStatic
            fun create(userId: Int) = UserSettings(userId)
        }
    }
}
