/*
 * Declares the endpoints the repository and the update check send. Each is an Endpoint subclass
 * that fills its parameters in init, plus a JSON body for some. Most are built through a companion
 * factory, a few through a public constructor, and two fixed calls are Kotlin objects. The
 * superclass call fixes the path, the class the answer is read into and the default method; POST
 * and PUT send parameters in a form body, and endpoints that call withBody also carry an object
 * sent as JSON. A few factories compute their arguments: AnnotationDelete pulls the server id out
 * of an annotation's JSON form, and AppUpdate sorts its two strings into version and platform.
 */
package com.solvirel.api

import com.google.gson.JsonElement

import com.google.gson.Gson
import com.solvirel.api.models.AppUpdateInfo
import com.solvirel.api.models.DocumentEntry
import com.solvirel.api.models.InterestsQuery
import com.solvirel.api.models.PromoDrawerModulesResponse
import com.solvirel.api.models.ShareQuote
import com.solvirel.api.models.UserNotificationsResponse
import com.solvirel.api.models.legacy.CollectionLegacy
import com.solvirel.api.models.legacy.ReviewLegacy

/**
 * The endpoints the repository and the update check call, each with the path the backend serves
 * it under. The ...Path classes are web pages under the web host, not API calls.
 */
object Endpoints {
    /**
     * A private alias of the model class name kept by Endpoint, so the annotation endpoints here
     * resolve the same class through classNamed.
     */
    private const val ANNOTATION = Endpoint.ANNOTATION

    class AnnotationCreate private constructor(documentId: Int, annotation: Any) :
        Endpoint<Any>("annotations", Endpoint.classNamed(ANNOTATION), Endpoint.POST) {
        init {
            param("document_id", documentId)
            withBody("annotation", annotation)
        }

        companion object {
            @JvmStatic
            fun of(documentId: Int, annotation: Any) = AnnotationCreate(documentId, annotation)
        }
    }

    /**
     * annotationId is nullable so that of() can pass a missing id; param then drops it and the
     * DELETE goes out with no annotation_id.
     */
    class AnnotationDelete private constructor(annotationId: Int?) : Endpoint<Any>("annotations", Void::class.java, Endpoint.DELETE) {
        init {
            param("annotation_id", annotationId)
        }

        companion object {
            /** The server id is read from the annotation's JSON form (server_id, annotation_id or id). */
            @JvmStatic
            fun of(annotation: Any): AnnotationDelete {
                // Works on any object Gson can serialize. The object becomes a JSON tree, so both
                // snake_case and camelCase field names are tried below.
                val json = Gson().toJsonTree(annotation)
                var id: Int? = null
                if (json.isJsonObject) {
                    val obj = json.asJsonObject
                    // Keys are tried in this order and the first positive number wins: for
                    // {"server_id": 0, "id": 9}, server_id fails the > 0 test, so id gives 9. A
                    // string such as "12" is skipped because it is not a JSON number.
                    for (key in arrayOf("server_id", "serverId", "annotation_id", "annotationId", "id")) {
                        val v = obj.get(key)
                        if (v != null && v.isJsonPrimitive && v.asJsonPrimitive.isNumber && v.asInt > 0) {
                            id = v.asInt
                            break
                        }
                    }
                }
                // id stays null when the tree is not an object or when no key held a positive
                // number.
                return AnnotationDelete(id)
            }
        }
    }

    /** The web page the assistant and the account links open. */
    class ApiPath : Endpoint<Void>("account", Void::class.java)

    /**
     * These path classes carry only a path and no parameters; the Void result means nothing is
     * parsed for them.
     */
    class LinkPath : Endpoint<Void>("link", Void::class.java)

    class CheckoutPath : Endpoint<Void>("checkout", Void::class.java)

    class PromoCheckoutPath : Endpoint<Void>("checkout/promo", Void::class.java)

    class DistributionPath : Endpoint<Void>("distribution_channel", Void::class.java)

    class AppUpdate private constructor(version: String?, platform: String?) :
        Endpoint<AppUpdateInfo>("app/update", AppUpdateInfo::class.java) {
        init {
            param("version", version)
            param("platform", platform)
        }

        companion object {
            /**
             * Callers pass the app version and the platform in either order; the one that starts
             * with a digit is the version.
             */
            @JvmStatic
            fun create(first: String?, second: String?): AppUpdate {
                // A version is recognised by a leading digit; a null or empty string never counts.
                val firstIsVersion = first != null && first.isNotEmpty() && first[0].isDigit()
                // The arguments keep their order unless only the second looks like a version.
                // create("android", "5.2") becomes AppUpdate("5.2", "android"), and create("5.2",
                // "android") stays as it is. create(null, "5.2") sends version=5.2 and drops the
                // null platform. create("android", null) stays, sending "android" as the version.
                return if (firstIsVersion || second == null || second.isEmpty() || !second[0].isDigit()) {
                    AppUpdate(first, second)
                } else {
                    AppUpdate(second, first)
                }
            }
        }
    }

    /**
     * A POST whose only parameter is the user to block; the Void result means the answer is not
     * parsed.
     */
    class BlockUser private constructor(userId: Int) : Endpoint<Void>("users/blocked_users", Void::class.java, Endpoint.POST) {
        init {
            param("user_id", userId)
        }

        companion object {
            @JvmStatic
            fun create(userId: Int) = BlockUser(userId)
        }
    }

    /**
     * No parameters; the answer is read into PromoDrawerModulesResponse.
     */
    class CampaignHome private constructor() :
        Endpoint<PromoDrawerModulesResponse>("campaigns/home", PromoDrawerModulesResponse::class.java) {
        companion object {
            @JvmStatic
            fun create() = CampaignHome()
        }
    }

    class CollectionCreate private constructor(name: String, description: String, isPublic: Boolean) :
        Endpoint<CollectionLegacy>("collections", CollectionLegacy::class.java, Endpoint.POST) {
        init {
            param("title", name)
            param("description", description)
            param("is_public", isPublic)
            // privacy_type is derived from the same flag as is_public, so the two always agree:
            // true sends is_public=true and privacy_type=public.
            param("privacy_type", if (isPublic) "public" else "private")
        }

        companion object {
            @JvmStatic
            fun of(name: String, description: String, isPublic: Boolean) = CollectionCreate(name, description, isPublic)
        }
    }

    class CollectionDelete private constructor(collectionId: Int) : Endpoint<Void>("collections", Void::class.java, Endpoint.DELETE) {
        init {
            // A DELETE, so collection_id goes in the query.
            param("collection_id", collectionId)
        }

        companion object {
            @JvmStatic
            fun of(collectionId: Int) = CollectionDelete(collectionId)
        }
    }

    class ConversationalRecommendations private constructor(idsToExclude: List<Int>, count: Int, resourceTypes: String) :
        Endpoint<Any>("discover/conversational_recommendations", Any::class.java) {
        init {
            // An empty idsToExclude is still stored as a list, since param drops only null; count
            // and resource_types are always sent.
            param("ids_to_exclude", idsToExclude)
            param("count", count)
            param("resource_types", resourceTypes)
        }

        companion object {
            @JvmStatic
            fun create(idsToExclude: List<Int>, count: Int, resourceTypes: String) =
                ConversationalRecommendations(idsToExclude, count, resourceTypes)
        }
    }

    /**
     * A single shared instance with no parameters. Anything a caller adds through param stays on
     * this object for every later caller.
     */
    object CurrentSubscription : Endpoint<Any>("payments/current_subscription", Any::class.java) {
        /**
         * Java deserialization calls this, so an instance read back from a Bundle or stream is
         * replaced by the one object and identity checks keep working.
         */
        private fun readResolve(): Any = CurrentSubscription
    }

    /**
     * No parameters; the answer is read as a JSON tree.
     */
    class DictionaryInfo private constructor() : Endpoint<Any>("app/dictionary", Any::class.java) {
        companion object {
            @JvmStatic
            fun create() = DictionaryInfo()
        }
    }

    class DiscoverAllInterests private constructor(query: InterestsQuery) : Endpoint<Any>("discover/interests", Any::class.java) {
        init {
            // Only two fields of the query object are sent, and a field that is null is left out
            // by param.
            param("query", query.query)
            param("content_type", query.contentType)
        }

        companion object {
            @JvmStatic
            fun create(query: InterestsQuery) = DiscoverAllInterests(query)
        }
    }

    class DiscoverOverview private constructor(backgroundDataSync: Boolean) : Endpoint<Any>("discover/overview", Any::class.java) {
        init {
            // Sent for both true and false, as in ApiEndpoints.Discover, but the answer here stays
            // a JSON tree.
            param("background_data_sync", backgroundDataSync)
        }

        companion object {
            @JvmStatic
            fun create(backgroundDataSync: Boolean) = DiscoverOverview(backgroundDataSync)
        }
    }

    class DiscoverTopCharts private constructor(
        languages: Array<String>?, contextSources: IntArray?, categories: Array<String>?, pageSize: Int, page: Int, chartKey: String?
    ) : Endpoint<Any>("discover/top_charts", Any::class.java) {
        init {
            // The three filters are nullable and left out when null. languages and categories are
            // Arrays and contextSources is an IntArray, each sent as repeated names; page_size and
            // page are always sent.
            param("languages", languages)
            param("context_sources", contextSources)
            param("categories", categories)
            param("page_size", pageSize)
            param("page", page)
            param("chart_key", chartKey)
        }

        companion object {
            @JvmStatic
            fun create(
                languages: Array<String>?, contextSources: IntArray?, categories: Array<String>?, pageSize: Int, page: Int, chartKey: String?
            ) = DiscoverTopCharts(languages, contextSources, categories, pageSize, page, chartKey)
        }
    }

    /** The document's file (EPUB, PDF, article HTML or audio) as bytes. */
    class DocumentDownload private constructor(documentId: Int, documentType: String) :
        Endpoint<ByteArray>("documents/download", ByteArray::class.java) {
        /**
         * The answer is read as raw bytes (ByteArray) rather than into a model; both parameters
         * are always sent.
         */
        init {
            param("document_id", documentId)
            param("document_type", documentType)
        }

        companion object {
            @JvmStatic
            fun create(documentId: Int, documentType: String) = DocumentDownload(documentId, documentType)
        }
    }

    /**
     * Extends LoadRequest through its protected constructor with its own path, so it does not get
     * LoadRequest's document_id. The id goes as doc_id instead, and the answer is read as an array
     * of strings.
     */
    class DocumentEntitlements private constructor(documentId: Int) : Endpoint.LoadRequest("entitlements/doc", Array<String>::class.java) {
        init {
            param("doc_id", documentId)
        }

        companion object {
            @JvmStatic
            fun create(documentId: Int) = DocumentEntitlements(documentId)
        }
    }

    /** Removes the reader's feedback on a document; Status names the feedback that can be given. */
    class DocumentFeedback private constructor(documentId: Int) : Endpoint<Void>("documents/feedback", Void::class.java, Endpoint.DELETE) {
        /**
         * The constant names must match Endpoint.SubmitDocumentFeedback.Feedback, because its
         * create(documentId, status) maps a Status with Feedback.valueOf(status.name). A renamed
         * or added constant here would make valueOf throw IllegalArgumentException.
         */
        enum class Status {
            UP,
            DOWN,
            NONE
        }

        init {
            // A DELETE, so document_id goes in the query; no feedback value is sent.
            param("document_id", documentId)
        }

        companion object {
            @JvmStatic
            fun create(documentId: Int) = DocumentFeedback(documentId)
        }
    }

    class DocumentInfoFull private constructor(documentId: Int) :
        Endpoint<com.solvirel.api.models.Document>("documents/info", com.solvirel.api.models.Document::class.java) {
        init {
            param("document_id", documentId)
            // full=true is always added, which sets this call apart from LoadRequest's plain
            // documents/info on the same path; the answer is read into the Document model.
            param("full", true)
        }

        companion object {
            @JvmStatic
            fun create(documentId: Int) = DocumentInfoFull(documentId)
        }
    }

    /** documents: one {id, doc} entry per id. */
    class Documents private constructor(vararg ids: Int) : Endpoint<Array<DocumentEntry>>("documents", Array<DocumentEntry>::class.java) {
        init {
            // The vararg arrives as an IntArray and is stored as a list; create() with no ids
            // still stores an empty document_ids list.
            param("document_ids", ids.toList())
        }

        companion object {
            /**
             * The spread operator passes the factory's ids on to the vararg constructor unchanged.
             */
            @JvmStatic
            fun create(vararg ids: Int) = Documents(*ids)
        }
    }

    /** Refreshes the library's download rights; nobody reads the answer. */
    class FireAndForget : Endpoint<Void>("entitlements/library", Void::class.java)

    /**
     * No parameters; the answer is read as a JSON tree.
     */
    class FollowedIds private constructor() : Endpoint<Any>("follow/ids", Any::class.java) {
        companion object {
            @JvmStatic
            fun create() = FollowedIds()
        }
    }

    /**
     * No parameters; the answer is read as a JSON tree.
     */
    class FollowedInSaved private constructor() : Endpoint<Any>("follow/in_saved", Any::class.java) {
        companion object {
            @JvmStatic
            fun create() = FollowedInSaved()
        }
    }

    class GooglePlaySubscription private constructor(
        productId: String, packageName: String, purchaseToken: String, signature: String, priceMicros: Long, currency: String
    ) : Endpoint<com.solvirel.api.models.UserAccountInfo>(
        "payments/google_play_subscription", com.solvirel.api.models.UserAccountInfo::class.java, POST
    ) {
        /**
         * A POST, so the purchase fields go in the form body; price_micros is sent as a Long. The
         * answer is read into the account info model.
         */
        init {
            param("product_id", productId)
            param("package_name", packageName)
            param("purchase_token", purchaseToken)
            param("signature", signature)
            param("price_micros", priceMicros)
            param("currency", currency)
        }

        companion object {
            @JvmStatic
            fun of(productId: String, packageName: String, purchaseToken: String, signature: String, priceMicros: Long, currency: String) =
                GooglePlaySubscription(productId, packageName, purchaseToken, signature, priceMicros, currency)
        }
    }

    class LibraryDocumentsAdd private constructor(ids: IntArray) : Endpoint<Any>("library/documents", Any::class.java, Endpoint.POST) {
        init {
            // The ids go as one document_ids list in the POST form body; the answer is read as a
            // JSON tree rather than as Void.
            param("document_ids", ids.toList())
        }

        companion object {
            @JvmStatic
            fun of(vararg ids: Int) = LibraryDocumentsAdd(ids)
        }
    }

    /**
     * Uses FetchEntity's protected constructor with its own path, so it sends no document_ids; it
     * is a GET with no parameters.
     */
    class LibraryEntitlements : Endpoint.FetchEntity("entitlements/library", Any::class.java)

    class MagazineList private constructor() :
        Endpoint<Array<com.solvirel.api.models.Document>>("magazines", Array<com.solvirel.api.models.Document>::class.java) {
        companion object {
            @JvmStatic
            fun create() = MagazineList()
        }
    }

    /**
     * A singleton like CurrentSubscription; readResolve keeps deserialization returning this one
     * instance.
     */
    object PaymentsProfile : Endpoint<Any>("payments/profile", Any::class.java) {
        private fun readResolve(): Any = PaymentsProfile
    }

    /**
     * A GET with no parameters; the three POST calls below also carry no parameters and do not
     * parse their answers.
     */
    class PrivacyConsent private constructor() : Endpoint<Any>("privacy/consent", Any::class.java) {
        companion object {
            @JvmStatic
            fun create() = PrivacyConsent()
        }
    }

    class PrivacyConsentOptIn private constructor() : Endpoint<Void>("privacy/consent/opt_in", Void::class.java, Endpoint.POST) {
        companion object {
            @JvmStatic
            fun create() = PrivacyConsentOptIn()
        }
    }

    class PrivacyConsentDismissExplicit private constructor() :
        Endpoint<Void>("privacy/consent/dismiss_explicit", Void::class.java, Endpoint.POST) {
        companion object {
            @JvmStatic
            fun create() = PrivacyConsentDismissExplicit()
        }
    }

    class PrivacyConsentDismissImplicit private constructor() :
        Endpoint<Void>("privacy/consent/dismiss_implicit", Void::class.java, Endpoint.POST) {
        companion object {
            @JvmStatic
            fun create() = PrivacyConsentDismissImplicit()
        }
    }

    /**
     * The four promo calls share the cta_id parameter and differ only in path; each is a POST
     * whose answer is not parsed.
     */
    class PromoClicked private constructor(ctaId: Int) : Endpoint<Void>("promos/clicked", Void::class.java, Endpoint.POST) {
        init {
            param("cta_id", ctaId)
        }

        companion object {
            @JvmStatic
            fun create(ctaId: Int) = PromoClicked(ctaId)
        }
    }

    class PromoClosed private constructor(ctaId: Int) : Endpoint<Void>("promos/closed", Void::class.java, Endpoint.POST) {
        init {
            param("cta_id", ctaId)
        }

        companion object {
            @JvmStatic
            fun create(ctaId: Int) = PromoClosed(ctaId)
        }
    }

    class PromoDismiss private constructor(ctaId: Int) : Endpoint<Void>("promos/dismiss", Void::class.java, Endpoint.POST) {
        init {
            param("cta_id", ctaId)
        }

        companion object {
            @JvmStatic
            fun create(ctaId: Int) = PromoDismiss(ctaId)
        }
    }

    class PromoViewed private constructor(ctaId: Int) : Endpoint<Void>("promos/viewed", Void::class.java, Endpoint.POST) {
        init {
            param("cta_id", ctaId)
        }

        companion object {
            @JvmStatic
            fun create(ctaId: Int) = PromoViewed(ctaId)
        }
    }

    /** A rating without review text; replaceReview asks the server to drop a review text kept for it. */
    class RatingCreate private constructor(documentId: Int, rating: Int, replaceReview: Boolean) :
        Endpoint<Any>("ratings", Any::class.java, Endpoint.POST) {
        init {
            param("document_id", documentId)
            param("rating", rating)
            // replace_review is sent for both true and false.
            param("replace_review", replaceReview)
        }

        companion object {
            @JvmStatic
            fun forDocument(documentId: Int, rating: Int, replaceReview: Boolean) = RatingCreate(documentId, rating, replaceReview)
        }
    }

    /**
     * Has a public constructor and no parameters, so callers build it directly with
     * RecentTitles().
     */
    class RecentTitles :
        Endpoint<Array<com.solvirel.api.models.Document>>("recent_titles", Array<com.solvirel.api.models.Document>::class.java)

    /**
     * ReviewCreate and ReviewUpdate send the same three parameters to the same path; only the
     * method, POST or PUT, differs.
     */
    class ReviewCreate private constructor(documentId: Int, rating: Int, text: String) :
        Endpoint<ReviewLegacy>("reviews", ReviewLegacy::class.java, Endpoint.POST) {
        init {
            param("document_id", documentId)
            param("rating", rating)
            param("review_text", text)
        }

        companion object {
            @JvmStatic
            fun of(documentId: Int, rating: Int, text: String) = ReviewCreate(documentId, rating, text)
        }
    }

    class ReviewUpdate private constructor(documentId: Int, rating: Int, text: String) :
        Endpoint<ReviewLegacy>("reviews", ReviewLegacy::class.java, Endpoint.PUT) {
        init {
            param("document_id", documentId)
            param("rating", rating)
            param("review_text", text)
        }

        companion object {
            @JvmStatic
            fun of(documentId: Int, rating: Int, text: String) = ReviewUpdate(documentId, rating, text)
        }
    }

    /**
     * No parameters; the answer is read as a JSON tree.
     */
    class SearchStructure private constructor() : Endpoint<Any>("search_v2/structure", Any::class.java) {
        companion object {
            @JvmStatic
            fun create() = SearchStructure()
        }
    }

    class ShareQuoteCreate private constructor(quoteText: String, pageNumber: Int, source: String) :
        Endpoint<ShareQuote>("share_quotes", ShareQuote::class.java, Endpoint.POST) {
        /**
         * The text, page number and source all travel in the POST form body; the answer is read
         * into ShareQuote.
         */
        init {
            param("quote_text", quoteText)
            param("page_number", pageNumber)
            param("source", source)
        }

        companion object {
            @JvmStatic
            fun of(quoteText: String, pageNumber: Int, source: String) = ShareQuoteCreate(quoteText, pageNumber, source)
        }
    }

    /**
     * A PUT, so document_id goes in a form body rather than the query.
     */
    class SignupDocumentUpdate private constructor(documentId: Int) :
        Endpoint<Any>("documents/signup_document", Any::class.java, Endpoint.PUT) {
        init {
            param("document_id", documentId)
        }

        companion object {
            @JvmStatic
            fun of(documentId: Int) = SignupDocumentUpdate(documentId)
        }
    }

    /** Signs in with an email and password; answers the new session. */
    class UserLogin private constructor(email: String, password: String) :
        Endpoint<com.solvirel.api.models.Session>("users/login", com.solvirel.api.models.Session::class.java, Endpoint.POST) {
        /**
         * A POST keeps the email and password in the form body rather than in the URL query, where
         * a GET would put them.
         */
        init {
            param("email", email)
            param("password", password)
        }

        companion object {
            @JvmStatic
            fun create(email: String, password: String) = UserLogin(email, password)
        }
    }

    /** Creates an account and signs in to it; answers the new session. */
    class UserSignup private constructor(name: String, email: String, password: String) :
        Endpoint<com.solvirel.api.models.Session>("users/signup", com.solvirel.api.models.Session::class.java, Endpoint.POST) {
        /**
         * As with UserLogin, all three values go in the POST form body.
         */
        init {
            param("name", name)
            param("email", email)
            param("password", password)
        }

        companion object {
            @JvmStatic
            fun create(name: String, email: String, password: String) = UserSignup(name, email, password)
        }
    }

    /**
     * A DELETE with no parameters whose answer is not parsed.
     */
    class UserAccountDelete : Endpoint<Void>("users/account", Void::class.java, Endpoint.DELETE)

    /** fields asks for the extra account fields (plans and membership). */
    class UserAccountInfo private constructor(fields: Boolean, locale: String) :
        Endpoint<com.solvirel.api.models.UserAccountInfo>("users/accounts_info", com.solvirel.api.models.UserAccountInfo::class.java) {
        init {
            // When fields is false, no fields parameter is sent at all rather than an empty one;
            // locale is always sent.
            if (fields) param("fields", "extras")
            param("locale", locale)
        }

        companion object {
            @JvmStatic
            fun create(fields: Boolean, locale: String) = UserAccountInfo(fields, locale)
        }
    }

    /**
     * userId is a String here, unlike the Int ids elsewhere, and is sent as given.
     */
    class UserDocuments private constructor(userId: String, page: Int, resultsPerPage: Int) :
        Endpoint<Any>("users/documents", Any::class.java) {
        init {
            param("user_id", userId)
            param("page", page)
            param("results_per_page", resultsPerPage)
        }

        companion object {
            @JvmStatic
            fun create(userId: String, page: Int, resultsPerPage: Int) = UserDocuments(userId, page, resultsPerPage)
        }
    }

    /**
     * No parameters; the answer is read into UserNotificationsResponse.
     */
    class UserNotifications private constructor() :
        Endpoint<UserNotificationsResponse>("users/notifications", UserNotificationsResponse::class.java) {
        companion object {
            @JvmStatic
            fun create() = UserNotifications()
        }
    }
    /** surveys: the in-app surveys of the workspace, with their triggers, pages and theme. */
    class Surveys private constructor() : Endpoint<JsonElement>("surveys", JsonElement::class.java) {
        /**
         * The answer is read as a Gson JsonElement, so the caller walks the raw tree instead of a
         * model.
         */
        companion object {
            @JvmStatic
            fun create() = Surveys()
        }
    }

    /** surveys/answers: the answers given to one page (point) of a survey. */
    class SurveyAnswers private constructor(surveyId: Long, pointId: Long, answers: List<Map<String, Any?>>) :
        Endpoint<Void>("surveys/answers", Void::class.java, Endpoint.POST) {
        init {
            // answers becomes the JSON body under "answers", and the two ids go as parameters.
            // Because body is @Transient, a serialized copy keeps the ids but loses the answers.
            withBody("answers", answers)
            param("survey_id", surveyId)
            param("point_id", pointId)
        }

        companion object {
            @JvmStatic
            fun create(surveyId: Long, pointId: Long, answers: List<Map<String, Any?>>) = SurveyAnswers(surveyId, pointId, answers)
        }
    }
    /** dorrotro/config: the consent prompt set up for a customer's configuration (variant, layout, texts). */
    class DorrotroConfig private constructor(customerId: String, configId: String, locale: String) :
        Endpoint<JsonElement>("dorrotro/config", JsonElement::class.java) {
        /**
         * All three arguments are non-null Strings, so each is always sent; the answer is read as
         * a raw JsonElement.
         */
        init {
            param("customer_id", customerId)
            param("config_id", configId)
            param("locale", locale)
        }

        companion object {
            @JvmStatic
            fun create(customerId: String, configId: String, locale: String) = DorrotroConfig(customerId, configId, locale)
        }
    }

    /** dorrotro/consent: the categories the user consented to under a configuration. */
    class DorrotroConsent private constructor(customerId: String, configId: String, variant: String, categories: List<String>) :
        Endpoint<Void>("dorrotro/consent", Void::class.java, Endpoint.POST) {
        init {
            // categories becomes the JSON body under "categories", and the ids and variant go as
            // parameters; like SurveyAnswers, a serialized copy loses the body.
            withBody("categories", categories)
            param("customer_id", customerId)
            param("config_id", configId)
            param("variant", variant)
        }

        companion object {
            @JvmStatic
            fun create(customerId: String, configId: String, variant: String, categories: List<String>) =
                DorrotroConsent(customerId, configId, variant, categories)
        }
    }
    /** dorrotro/settings: the app's consent setup (customer and configuration ids). */
    class DorrotroSettingsInfo private constructor() : Endpoint<JsonElement>("dorrotro/settings", JsonElement::class.java) {
        /**
         * No parameters; the answer is read as a raw JsonElement.
         */
        companion object {
            @JvmStatic
            fun create() = DorrotroSettingsInfo()
        }
    }
}
