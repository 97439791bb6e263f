/*
 * Implements ApiRepository by turning each repository call into one backend request and handing
 * back its unwrapped payload, or by building a web URL string without any request. Requests take
 * one of three paths: private helper classes that call ApiClient, execute() with !! and pass the
 * response to handleResult; inline SolvirelApi calls run with callSynchronously, mostly inside
 * withContext(dispatcher); or other repository methods delegated to, often under another name.
 * handleResult is the shared check, logging a failure with its label and throwing ApiException, or
 * returning the untyped payload for callers to cast. URL builders share getApiHost for the host,
 * and the DevSettings flags change both device parameters and checkout product handles. The class
 * holds no mutable state of its own, only the constructor's dispatcher, application, network
 * status source and notification transformer.
 */
package com.solvirel.data.api

import android.app.Application
import android.net.Uri
import android.os.Build
import android.text.Html
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiEndpoints
import com.solvirel.api.ApiException
import com.solvirel.api.ApiResponse
import com.solvirel.api.Endpoint
import com.solvirel.api.Endpoints
import com.solvirel.api.SolvirelApi
import com.solvirel.api.models.AppUpdateInfo
import com.solvirel.api.models.Identifiable
import com.solvirel.api.models.InterestsQuery
import com.solvirel.api.models.PromoDrawerModulesResponse
import com.solvirel.api.models.UserNotificationsResponse
import com.solvirel.api.models.ReadingProgress
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.features.DevSettings
import com.solvirel.dataia.api.model.CollectionApi
import com.solvirel.dataia.room.model.Annotation
import com.solvirel.dataia.room.model.Review
import common.ApiConfig
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import mappers.ReviewMapper
import network.NetStatus
import notifications.NotificationTransformer
import repository.ApiRepository
import util.UpdateUtils
import com.solvirel.data.api.updateAnnotation as updateAnnotationPut
import unnamed.LogHelper

/**
 * Handles interactions with the backend API.
 *
 * Each method either calls SolvirelApi directly and checks the response with handleResult, or hands
 * this repository to a request helper.
 * @see ApiRepository
 */
@Suppress("TooManyFunctions")
class ApiRepositoryImpl(
    private val dispatcher: CoroutineDispatcher,
    private val application: Application,
    private val netStatus: NetStatus,
    private val notificationTransformer: NotificationTransformer
) : ApiRepository {
    // ApiRepositoryImpl.3.kt declared dispatcher in the class body instead of as the constructor
    // parameter above, which is kept. That declaration, with its KDoc, was:
    // /**
    //  * The synchronous SolvirelApi calls and request helpers inside withContext blocks run on this IO
    //  * pool instead of the caller's thread.
    //  */
    // private val dispatcher = Dispatchers.IO

    // Another piece also declared handleResult(ApiResponse, String), for a generic ApiResponse with
    // Success and Error cases. ApiResponse is one plain class, so the two clash; the one further
    // down is kept (its ApiException is an IOException, as this one threw). The dropped variant was:
    // /**
    //  * Unwraps a successful response to its payload. An error becomes an IOException whose message
    //  * starts with the operation label, e.g. "Collection Delete error: ...". Callers apply !! to
    //  * execute() first, so a null response fails with NullPointerException instead.
    //  */
    // @Throws(IOException::class)
    // private fun <T> handleResult(response: ApiResponse<T>, operation: String): T = when (response) {
    //     is ApiResponse.Success -> response.legacy
    //     is ApiResponse.Error -> throw IOException("$operation error: ${response.exception}")
    // }

    private class UpdateSignupDocumentCoroutine(private val id: Int, private val impl: ApiRepositoryImpl) {
        /**
         * Sends a PUT for the document id and returns handleResult's payload; the label carries
         * the id, so a failure log names it. A null from execute() fails at !! with
         * NullPointerException before handleResult ever runs.
         */
        suspend operator fun invoke() =
            impl.handleResult(ApiClient.put(Endpoints.SignupDocumentUpdate.of(id)).execute()!!, "Update Signup Document: $id")
    }

    /**
     * Holds the ids for one library-add request; invoke spreads the array into
     * LibraryDocumentsAdd.of as separate varargs and returns the unwrapped payload.
     */
    private class AddDocsToLibraryCoroutine(private val ids: IntArray, private val impl: ApiRepositoryImpl) {
        suspend operator fun invoke() =
            impl.handleResult(ApiClient.post(Endpoints.LibraryDocumentsAdd.of(*ids)).execute()!!, "Add Docs To Library Post")
    }

    /**
     * Chooses between two endpoints by the review's text and always returns the review it was
     * given, never the server payload.
     */
    private class SaveReviewCoroutine(private val review: Review, private val impl: ApiRepositoryImpl) {
        suspend operator fun invoke() = review.reviewText.let {
            // Null or empty text means a bare rating: a POST to RatingCreate with the rating and
            // false as third argument. A null document_id or rating is sent as 0, e.g. rating null
            // on document 42 posts rating 0 for document 42.
            if (it.isNullOrEmpty()) {
                impl.handleResult(
                    ApiClient.post(Endpoints.RatingCreate.forDocument(review.document_id ?: 0, review.rating ?: 0, false)).execute()!!,
                    "Rating Create"
                )
            } else {
                // Text present: the review goes as a PUT to ReviewUpdate with document id, rating
                // and the text itself.
                impl.handleResult(
                    ApiClient.put(Endpoints.ReviewUpdate.of(review.document_id ?: 0, review.rating ?: 0, it)).execute()!!,
                    "Review Update"
                )
            }
            // Both handleResult payloads above are discarded; callers get back the same Review
            // instance they passed in.
            review
        }
    }

    /**
     * Wraps only the ReviewCreate POST so CreateReviewCoroutine can run it inside withContext; it
     * returns the raw, possibly null response without checking it.
     */
    private class ReviewRequestCoroutine(private val request: Endpoints.ReviewCreate) {
        suspend operator fun invoke() = ApiClient.post(request).execute()
    }

    /**
     * Unlike SaveReviewCoroutine, the text branch creates rather than updates, and it returns a
     * Review built from the server reply.
     */
    private class CreateReviewCoroutine(private val review: Review, private val impl: ApiRepositoryImpl) {
        suspend operator fun invoke(): Review = review.reviewText.let {
            // Text-less reviews take the same rating-only POST as saveReview and return the input
            // review unchanged.
            if (it.isNullOrEmpty()) {
                impl.handleResult(
                    ApiClient.post(Endpoints.RatingCreate.forDocument(review.document_id ?: 0, review.rating ?: 0, false)).execute()!!,
                    "Rating Create"
                )
                review
            } else {
                // document_id and rating default to 0 when null, as in the rating branch.
                val request = Endpoints.ReviewCreate.of(review.document_id ?: 0, review.rating ?: 0, it)
                // The review request itself runs on the repository's dispatcher.
                val response = withContext(impl.dispatcher) { ReviewRequestCoroutine(request).invoke() }
                // !! makes a null response fail here; a successful payload goes through
                // ReviewMapper.toReview, so the result is the mapped server copy rather than the
                // caller's object.
                ReviewMapper.toReview(impl.handleResult(response!!, "Review Create"))
            }
        }
    }

    /**
     * Sends name, description and the public flag in a CollectionCreate POST and returns the
     * unwrapped payload; fetchDocumentSuggestions also builds this class.
     */
    private class CreateCollectionCoroutine(
        private val name: String,
        private val description: String,
        private val isPublic: Boolean,
        private val impl: ApiRepositoryImpl
    ) {
        suspend operator fun invoke() =
            impl.handleResult(ApiClient.post(Endpoints.CollectionCreate.of(name, description, isPublic)).execute()!!, "Create Collection Post")
    }

    /**
     * Takes no input and checks no response: invoke only calls ApiClient.reset(), which
     * fetchUserLibrary runs on the dispatcher.
     */
    private class PlainApiCallCoroutine {
        suspend operator fun invoke() {
            ApiClient.reset()
        }
    }

    /**
     * Carries six purchase values, in this order, to GooglePlaySubscription.of; both
     * subscribeViaGooglePlayBilling and fetchDocumentData build it, each passing its own arguments
     * into these positions.
     */
    private class SubscribeGooglePlayCoroutine(
        private val productId: String,
        private val packageName: String,
        private val purchaseToken: String,
        private val signature: String,
        private val priceMicros: Long,
        private val currency: String,
        private val impl: ApiRepositoryImpl
    ) {
        suspend operator fun invoke() = impl.handleResult(
            ApiClient.post(Endpoints.GooglePlaySubscription.of(productId, packageName, purchaseToken, signature, priceMicros, currency))
                .execute()!!,
            "Subscribe via Google Play Billing"
        )
    }

    /**
     * Returns Unit: the payload from handleResult is dropped, so callers only learn of success or
     * an exception.
     */
    private class DeleteCollectionCoroutine(private val id: Int, private val impl: ApiRepositoryImpl) {
        suspend operator fun invoke() {
            impl.handleResult(ApiClient.delete(Endpoints.CollectionDelete.of(id)).execute()!!, "Collection Delete")
        }
    }

    /**
     * Posts quote text, page number and source to ShareQuoteCreate and returns the payload;
     * submitRating also reaches this class.
     */
    private class CreateShareQuoteCoroutine(
        private val quoteText: String,
        private val pageNumber: Int,
        private val source: String,
        private val impl: ApiRepositoryImpl
    ) {
        suspend operator fun invoke() =
            impl.handleResult(ApiClient.post(Endpoints.ShareQuoteCreate.of(quoteText, pageNumber, source)).execute()!!, "Create share quote")
    }

    private class CreateAnnotationCoroutine(private val annotation: Annotation, private val impl: ApiRepositoryImpl) {
        /**
         * The payload is cast to Annotation, so any other type fails with ClassCastException; the
         * returned copy has progress reset to 0. A null document_id is sent as 0.
         */
        suspend operator fun invoke() = (impl.handleResult(
            ApiClient.post(Endpoints.AnnotationCreate.of(annotation.document_id ?: 0, annotation)).execute()!!,
            "Annotations Create"
        ) as Annotation)
            .copy(progress = 0)
    }

    /**
     * Issues a DELETE built from the whole annotation and discards the payload; errors surface
     * from handleResult as ApiException.
     */
    private class DeleteAnnotationCoroutine(private val annotation: Annotation, private val impl: ApiRepositoryImpl) {
        suspend operator fun invoke() {
            impl.handleResult(ApiClient.delete(Endpoints.AnnotationDelete.of(annotation)).execute()!!, "Annotation Delete")
        }
    }

    /**
     * The overrides from here to deleteCollection each build one helper object with this
     * repository and invoke it at once, so they run on the caller's context; only createReview's
     * ReviewCreate call moves onto dispatcher.
     */
    override suspend fun updateSignupDocument(id: Int) = UpdateSignupDocumentCoroutine(id, this).invoke()

    override suspend fun addDocsToLibraryPost(vararg ids: Int) =
        AddDocsToLibraryCoroutine(ids, this).invoke()

    override suspend fun saveReview(review: Review) =
        SaveReviewCoroutine(review, this).invoke()

    override suspend fun createReview(review: Review) =
        CreateReviewCoroutine(review, this).invoke()

    override suspend fun createCollection(name: String, description: String, isPublic: Boolean) =
        CreateCollectionCoroutine(name, description, isPublic, this).invoke()

    override suspend fun subscribeViaGooglePlayBilling(
        productId: String,
        packageName: String,
        purchaseToken: String,
        signature: String,
        priceMicros: Long,
        currency: String
    ) = SubscribeGooglePlayCoroutine(productId, packageName, purchaseToken, signature, priceMicros, currency, this).invoke()

    override suspend fun createShareQuote(
        quoteText: String,
        pageNumber: Int,
        source: String
    ) = CreateShareQuoteCoroutine(quoteText, pageNumber, source, this).invoke()

    override suspend fun createAnnotation(annotation: Annotation) =
        CreateAnnotationCoroutine(annotation, this).invoke()

    override suspend fun deleteAnnotation(annotation: Annotation) =
        DeleteAnnotationCoroutine(annotation, this).invoke()

    override suspend fun deleteCollection(id: Int) =
        DeleteCollectionCoroutine(id, this).invoke()

    // Fetches up to 100 items starting at offset 0; an unsuccessful call yields an empty list
    private suspend fun getPagedList(filters: Int): List<Any> {
        val response = ApiClient.get(ApiEndpoints.PagedList.create(filters, 100, 0)).execute()
        // This path bypasses handleResult, so a failure neither logs nor throws; a successful body
        // is read as Array<Any> and copied into a list.
        return if (response.isSuccessful) response.getResponse<Array<Any>>().toList() else emptyList()
    }

    private suspend fun getArticleModulesForPublication(
        moduleSystemFlatten: Boolean,
        publicationId: Int,
    ): Any? {
        // The flatten flag and publication id both go into the endpoint; the payload comes back
        // untyped as Any?, and both follow-state overrides return it unchanged.
        val response = ApiClient.get(ApiEndpoints.ArticleModulesForPublication.create(moduleSystemFlatten, publicationId)).execute()
        return handleResult(response, "Article Modules For Publication Get")
    }

    private suspend fun getSearchResultsDynamic(
        query: String,
        type: String,
        ignoreId: Int,
        filter: Map<String, String>,
    ): Any? {
        // query, type, ignoreId and the filter map are passed to SearchResultsDynamic.create in
        // that order; postEvent reaches this with its own four arguments.
        val response = ApiClient.get(ApiEndpoints.SearchResultsDynamic.create(query, type, ignoreId, filter)).execute()
        return handleResult(response, "Get search result dynamic")
    }

    private suspend fun getArticleModules(documentId: Int): Any? {
        val response = ApiClient.get(ApiEndpoints.ArticleModules.create(documentId)).execute()
        return handleResult(response, "Article Modules Get")
    }

    override suspend fun getAnnotations(documentId: Int): List<Annotation> {
        val response = ApiClient.get(ApiEndpoints.Annotations.create(documentId)).execute()
        // The payload must be an array or the cast throws; element order and count are kept.
        val annotationsList = (handleResult(response, "Annotations Get") as Array<*>).asList()
        // Every element is cast to Annotation and copied with _id 0, so none of the returned
        // objects keeps the _id value it had in the response.
        return annotationsList.map {
            (it as Annotation).copy(_id = 0)
        }
    }

    override suspend fun getRelatedDocuments(documentId: Int): Any? {
        val response = ApiClient.get(ApiEndpoints.RelatedDocuments.create(documentId)).execute()
        return handleResult(response, "Related Documents get")
    }

    override suspend fun getReadingProgress(documentId: Int): Any? {
        val response = ApiClient.get(ApiEndpoints.ReadingProgress.forDocument(documentId)).execute()
        return handleResult(response, "Reading Progress Get")
    }

    override suspend fun followMagazinePost(
        userIdStr: String,
        magazinePostId: Int,
    ) {
        // The user id string is parsed by FollowMagazine.parseUserId before it reaches the URL;
        // updateEntity and addDocumentTag also land here.
        val url = ApiEndpoints.FollowMagazine.create(ApiEndpoints.FollowMagazine.parseUserId(userIdStr), magazinePostId)
        val response = ApiClient.post(url).execute()
        handleResult(response, "Follow Magazine Post")
    }

    override suspend fun deleteDocsFromLibrary(docIDs: Array<Int>) {
        // The boxed Int array is spread into create as varargs.
        val url = ApiEndpoints.LibraryDocumentsDelete.create(*docIDs)
        val response = ApiClient.delete(url).execute()
        handleResult(response, "Delete Docs From Library")
    }

    override suspend fun deleteRecentTitles(arrayIds: IntArray) {
        val url = ApiEndpoints.RecentTitlesDelete.create(arrayIds)
        val response = ApiClient.delete(url).execute()
        handleResult(response, "Recent Titles Delete")
    }

    override suspend fun deleteReview(review: Review?) {
        // A null review is ignored: the whole body is skipped and the call returns normally
        // without any request.
        review?.apply {
            // A review without text is only a rating, which is deleted by document id
            if (reviewText.isNullOrEmpty()) {
                val url = ApiEndpoints.RatingDelete.create(document_id ?: 0)
                val response = ApiClient.delete(url).execute()
                handleResult(response, "Rating Delete")
            } else {
                // A review with text needs a server id above 0, with null counted as 0. E.g.
                // serverId 0 with text "ok" throws IllegalArgumentException and sends no request.
                if ((serverId ?: 0) > 0) {
                    val url = ApiEndpoints.ReviewDelete.create(serverId ?: 0)
                    // Only this branch moves the DELETE onto dispatcher; the rating branch runs on
                    // whatever context the caller is on.
                    val response =
                        withContext(dispatcher) { ApiClient.delete(url).execute() }
                    handleResult(response, "Review Delete")
                } else {
                    throw IllegalArgumentException("Trying to delete a review without a server id for document $document_id")
                }
            }
        }
    }

    /**
     * Builds the URI string for the platform entry point.
     */
    private fun buildDocumentUrl(
        path: String,
        metadata: String,
        productHandle: String,
        distributionChannel: String,
        deviceManufacturer: String,
        docId: Int?
    ): String {
        // Scheme comes from SolvirelApi and host from getApiHost; the path is appended already
        // encoded, while each query value is percent-encoded by appendQueryParameter. doc_id is
        // added only when docId is not null, e.g. docId 7 adds doc_id=7 after client_version.
        return Uri.Builder()
            .scheme(SolvirelApi.scheme())
            .encodedAuthority(getApiHost())
            .appendEncodedPath(path)
            .appendQueryParameter("metadata", metadata)
            .appendQueryParameter("product_handle", productHandle)
            .appendQueryParameter("distribution_channel", distributionChannel)
            .appendQueryParameter("machine_uuid", SolvirelApi.machineUuid())
            .appendQueryParameter("device_manufacturer", deviceManufacturer)
            .appendQueryParameter("api_key", SolvirelApi.apiKey)
            .appendQueryParameter("client_version", SolvirelApi.clientVersion.toString())
            .apply { docId?.let { appendQueryParameter("doc_id", it.toString()) } }
            .build()
            .toString()
    }

    /**
     * Returns key-value pairs that describe the device to the API
     */
    private fun buildDeviceParams(): Map<String, String> {
        // A later put replaces an earlier value for the same key, which the flag branches below
        // rely on.
        return mutableMapOf<String, String>().apply {
            put("platform", "mobile_android")
            put("device_manufacturer", Build.MANUFACTURER)
            put("device_model", Build.MODEL)

            DevSettings.Features.apply {
                // With this dev flag on, device_manufacturer is overwritten and a
                // distribution_channel key is added, so the map no longer reports
                // Build.MANUFACTURER.
                if (fakeSamsungPromoEligibility.isOn) {
                    put("device_manufacturer", "samsung")
                    put("distribution_channel", "samsungapps")
                }

                // The test keys are sent only when both hold: the build is not external and
                // basePlanTest is on; its current choice becomes nway_test_value.
                if (!BuildConfig.isExternalBuild() && basePlanTest.isOn) {
                    put("nway_test_name", "pmp_month_price")
                    put("nway_test_value", basePlanTest.choice)
                }
            }
        }
    }

    /**
     * Metadata for the context of an http request to the checkout page
     * @param context Request context "pmp"
     * @param action Specific action within a context "start_trial"
     * @param loggedIn Whether the user is logged in
     * @param platform Platform where the activity takes place
     */
    data class PmpCheckoutMetadata(
        @SerializedName("context") val context: String,
        @SerializedName("action") val action: String,
        @SerializedName("logged_in") val loggedIn: Boolean,
        @SerializedName("platform") val platform: String
    )

    private fun createCheckoutMetadata(): PmpCheckoutMetadata {
        /**
         * Always the same four values; Gson writes them under the SerializedName keys, e.g.
         * "logged_in":true.
         */
        return PmpCheckoutMetadata("pmp", "start_trial", true, "mobile_android")
    }

    // host[:port]; the URL builders set it with encodedAuthority so a port's ':' is kept as is.
    private fun getApiHost(): String {
        return if (SolvirelApi.getHttpAuthority() == BuildConfig.defaultApiUrl()) {
            BuildConfig.defaultWebUrl()
        } else {
            SolvirelApi.getHttpAuthority().replace("api", "www")
        }
    }

    /**
     * Shared check for the SolvirelApi and ApiClient paths and internal so the helper classes can
     * reach it through impl. On failure it logs the description and throws ApiException built from
     * response.error(); on success it returns response.data() untyped, which may be null, leaving
     * any cast to the caller.
     */
    internal fun handleResult(response: ApiResponse, description: String): Any? {
        if (!response.isSuccessful) {
            LogHelper.info("API request did not succeed. $description")
            throw ApiException(response.error())
        }

        return response.data()
    }

    /**
     * The overrides below mostly share one shape: run a helper or a synchronous SolvirelApi call
     * inside withContext(dispatcher) and return its result. This one returns what
     * documentDownloadGet gives for the id and title.
     */
    override suspend fun updateDocument(
        id: Int, title: String
    ) = withContext(dispatcher) {
        documentDownloadGet(id, title)
    }

    override suspend fun fetchUserAccountInfo(
        fields: Boolean, locale: String
    ) = withContext(dispatcher) {
        // The device map from buildDeviceParams is attached as extra parameters, so the dev flags
        // there change this request as well.
        val response = SolvirelApi.get(
            Endpoints.UserAccountInfo.create(fields, locale).withParams(buildDeviceParams())
        ).callSynchronously()

        handleResult(response, "User Account Info Get")
    }

    /**
     * No withContext here: the synchronous call runs on the caller's context. The label includes
     * the id, e.g. "Blocked user id: 9".
     */
    override suspend fun blockUser(id: Int) {
        val response = SolvirelApi.post(
            Endpoints.BlockUser.create(id)
        ).callSynchronously()

        handleResult(response, "Blocked user id: " + id)
    }

    override suspend fun fetchPrivacyConsentStatus() =
            withContext(dispatcher) {
                val response = SolvirelApi.get(
                    Endpoints.PrivacyConsent.create()
                ).callSynchronously()

                handleResult(response, "Privacy Policy Consent Get")
            }

    override suspend fun markDocumentRead(
        id: Int
    ) = withContext(dispatcher) {
        // Delegates to promoClickedPost with the id and returns its result.
        promoClickedPost(id)
    }

    /**
     * Returns Unit; the payload is dropped, and only a failure, as ApiException, reaches the
     * caller.
     */
    override suspend fun optInPrivacyConsent() {
        withContext(dispatcher) {
            val response = SolvirelApi.post(
                Endpoints.PrivacyConsentOptIn.create()
            ).callSynchronously()

            handleResult(response, "Privacy Policy Consent Opt In")
        }
    }

    /**
     * Explicit and implicit dismissals differ only in endpoint and log label; both drop the
     * payload.
     */
    override suspend fun dismissPrivacyConsentExplicit() {
        withContext(dispatcher) {
            val response = SolvirelApi.post(
                Endpoints.PrivacyConsentDismissExplicit.create()
            ).callSynchronously()

            handleResult(response, "Privacy Policy Consent Dismiss Explicit")
        }
    }

    override suspend fun dismissPrivacyConsentImplicit() {
        withContext(dispatcher) {
            val response = SolvirelApi.post(
                Endpoints.PrivacyConsentDismissImplicit.create()
            ).callSynchronously()

            handleResult(response, "Privacy Policy Consent Dismiss Implicit")
        }
    }

    override suspend fun buildLinkUrl(): String {
        // Scheme, host and LinkPath's endpoint name only; no query parameters are added.
        return Uri.Builder()
            .scheme(SolvirelApi.scheme())
            .encodedAuthority(getApiHost())
            .appendEncodedPath(Endpoints.LinkPath().endpointName)
            .build()
            .toString()
    }

    override suspend fun buildSearchWebviewUrl(
        query: String, contentType: String, language: String?
    ): String {
        // platform is appended before the path call, but Uri.Builder keeps path and query apart,
        // so the result is still host/search_webview?platform=…&query=…. page is fixed at 1, and
        // language appears only when non-null.
        return Uri.Builder()
            .scheme(SolvirelApi.scheme())
            .encodedAuthority(getApiHost())
            .appendQueryParameter("platform", "mobile_android")
            .appendEncodedPath("search_webview")
            .appendQueryParameter("query", query)
            .appendQueryParameter("content_type", contentType)
            .appendQueryParameter("page", "1")
            .apply { language?.let { appendQueryParameter("language", it) } }
            .build()
            .toString()
    }

    /**
     * Builds the URI string for the checkout page.
     */
    override suspend fun buildCheckoutUrl(
        productHandle: String,
        distributionChannel: String,
        deviceManufacturer: String,
        docId: Int?
    ): String {
        // The dev flag can swap the product handle before it reaches the URL.
        val processedProductHandle = applyProductHandleOverride(productHandle)
        // The metadata is encoded twice. Gson first gives JSON such as {"context":"pmp",…}, then
        // escapeHtml turns each quote into &quot;. appendQueryParameter later percent-encodes the
        // result again.
        val metadata = Html.escapeHtml(Gson().toJson(createCheckoutMetadata()))
        // Shares buildDocumentUrl with buildPromoCheckoutUrl; only the path differs.
        return buildDocumentUrl(
            Endpoints.CheckoutPath().endpointName,
            metadata,
            processedProductHandle,
            distributionChannel,
            deviceManufacturer,
            docId
        )
    }

    override suspend fun fetchDictionaryInfo(): Any? = withContext(dispatcher) {
        val response =
            SolvirelApi.get(Endpoints.DictionaryInfo.create()).callSynchronously()
        handleResult(response, "Dictionary Info Get")
    }

    override suspend fun fetchCampaignHome(): PromoDrawerModulesResponse =
        withContext(dispatcher) {
            val response = SolvirelApi.get(Endpoints.CampaignHome.create()).callSynchronously()
            // The payload is cast to PromoDrawerModulesResponse, so a null or different payload
            // makes the cast throw.
            handleResult(response, "Campaign Home Get") as PromoDrawerModulesResponse
        }

    override suspend fun fetchLibraryEntitlements(): Any? {
        val endpoint = Endpoints.LibraryEntitlements()
        // Only the request runs on dispatcher; its result must be an ApiResponse or the cast
        // throws, and handleResult then runs back on the caller's context.
        val apiResponse = withContext(dispatcher) {
            fetchEntity(endpoint)
        } as ApiResponse
        return handleResult(apiResponse, "Load Library Document Entitlements")
    }

    override suspend fun fetchDownloads() {
        withContext(dispatcher) {
            // Whatever fireAndForgetRequest returns is neither returned nor checked here.
            fireAndForgetRequest()
        }
    }

    /**
     * Builds the URI string for the distribution channel API
     */
    override suspend fun buildDistributionUrl(
        distributionChannel: String,
        manufacturer: String
    ): String {
        // Same query set as buildDocumentUrl minus metadata, product_handle and doc_id;
        // manufacturer fills device_manufacturer.
        return Uri.Builder()
            .scheme(SolvirelApi.scheme())
            .encodedAuthority(getApiHost())
            .appendEncodedPath(Endpoints.DistributionPath().endpointName)
            .appendQueryParameter("distribution_channel", distributionChannel)
            .appendQueryParameter("machine_uuid", SolvirelApi.machineUuid())
            .appendQueryParameter("device_manufacturer", manufacturer)
            .appendQueryParameter("api_key", SolvirelApi.apiKey)
            .appendQueryParameter("client_version", SolvirelApi.clientVersion.toString())
            .build()
            .toString()
    }

    override suspend fun fetchCollection(
        id: Int
    ) = withContext(dispatcher) {
        // Delegates to redeemDocument with the id and returns its result as is.
        redeemDocument(id)
    }

    override suspend fun fetchReadingProgress(
        userId: Int
    ) = withContext(dispatcher) {
        collectionsQueueFetch(userId)
    }

    override suspend fun loadReadingProgress(
        userId: Int
    ) = withContext(dispatcher) {
        // Runs getReadingProgress on dispatcher, passing userId as its only argument; its untyped
        // payload is returned.
        getReadingProgress(userId)
    }

    override suspend fun removeDocumentDownload(
        id: Int
    ) {
        withContext(dispatcher) {
            // The result of getRelatedDocuments is discarded; only an ApiException from it reaches
            // the caller.
            getRelatedDocuments(id)
        }
    }

    override suspend fun saveReadingProgress(
        query: InterestsQuery
    ) {
        withContext(dispatcher) {
            // The result of discoverAllInterestsGet is not returned.
            discoverAllInterestsGet(query)
        }
    }

    // ApiRepositoryImpl.3.kt also declared saveReview with the same signature as the one declared
    // earlier in this class, but with another body. The earlier one is kept; the dropped variant
    // was:
    // override suspend fun saveReview(
    //     review: Review
    // ) = withContext(dispatcher) {
    //     CreateReviewCoroutine(review, this@ApiRepositoryImpl)
    // }

    // ApiRepositoryImpl.3.kt also declared deleteAnnotation with the same signature as the one
    // declared earlier in this class, but with another body. The earlier one is kept; the dropped
    // variant was:
    // override suspend fun deleteAnnotation(
    //     annotation: Annotation
    // ) = withContext(dispatcher) {
    //     CreateAnnotationCoroutine(annotation, this@ApiRepositoryImpl)
    // }

    override suspend fun fetchDocumentFormats(id: Int) {
        withContext(dispatcher) {
            promoViewedPost(id)
        }
    }

    override suspend fun fetchDocumentPreview(
        id: Int, path: String, url: String?
    ) = withContext(dispatcher) {
        audiobookTokenFetch(id, path, url)
    }

    override suspend fun updateDocumentProgress(
        id: Int, token: String
    ) {
        return withContext(dispatcher) {
            // token goes first and id second to unfollowMagazine.
            unfollowMagazine(token, id)
        }
    }

    override suspend fun fetchRecommendations(id: Int) =
        withContext(dispatcher) {
            // Returns the list from getAnnotations, each entry with _id 0.
            getAnnotations(id)
        }

    override suspend fun fetchMagazineList() =
        withContext(dispatcher) {
            val response =
                SolvirelApi.get(Endpoints.MagazineList.create()).callSynchronously()
            handleResult(response, "Magazine List Get")
        }

    override suspend fun fetchRecentTitles() =
        withContext(dispatcher) {
            val response =
                SolvirelApi.get(Endpoints.RecentTitles()).callSynchronously()
            handleResult(response, "Recent Titles Get")
        }

    override suspend fun fetchUserLibrary() {
        withContext(dispatcher) {
            // Only resets ApiClient through PlainApiCallCoroutine; no request is made here.
            PlainApiCallCoroutine().invoke()
        }
    }

    override suspend fun deleteUserAccount() {
        withContext(dispatcher) {
            val response =
                SolvirelApi.delete(Endpoints.UserAccountDelete()).callSynchronously()
            handleResult(response, "User Account Delete")
        }
    }

    override suspend fun fetchDocumentAnnotations(id: Int) =
        withContext(dispatcher) {
            seriesDocIdsGet(id)
        }

    override suspend fun fetchDocumentChapter(
        type: String, id: Int, order: Int
    ) = withContext(dispatcher) {
        userDocumentsGet(type, id, order)
    }

    override suspend fun fetchDocumentData(
        productId: String,
        transactionId: String,
        orderId: String,
        currencyValue: String,
        grossValue: Long,
        priceCurrencyValue: String
    ) = withContext(dispatcher) {
        // Arguments are handed over by position: transactionId, orderId and currencyValue fill the
        // package name, purchase token and signature slots, grossValue the micros price and
        // priceCurrencyValue the currency.
        SubscribeGooglePlayCoroutine(
            productId,
            transactionId,
            orderId,
            currencyValue,
            grossValue,
            priceCurrencyValue,
            this@ApiRepositoryImpl
        ).invoke()
    }

    override suspend fun fetchSearchStructure() =
        withContext(dispatcher) {
            val response = SolvirelApi.get(
                Endpoints.SearchStructure.create()
            ).callSynchronously()

            handleResult(response, "Get search structure dynamic")
        }

    override suspend fun fetchDocumentSuggestions(
        query: String, content: String, pageSize: Boolean
    ) = withContext(dispatcher) {
        // query, content and pageSize fill CreateCollectionCoroutine's name, description and
        // public flag.
        CreateCollectionCoroutine(query, content, pageSize, this@ApiRepositoryImpl).invoke()
    }

    override suspend fun fetchDocumentList(
        id: Int, n: Int, page: Int, pageSize: Boolean
    ) = withContext(dispatcher) {
        fetchItemsList(id, n, page, pageSize)
    }

    override suspend fun fetchDocumentPage(id: Int) =
        withContext(dispatcher) {
            userAnnotationsFetch(id)
        }

    override suspend fun fetchDocumentEntitlements(id: Int): Any? {
        val endpoint = Endpoints.DocumentEntitlements.create(id)
        val apiResponse = withContext(dispatcher) {
            // As in fetchLibraryEntitlements, the raw result is cast to ApiResponse outside the
            // dispatcher block and checked afterwards by handleResult.
            loadRequest(endpoint)
        } as ApiResponse
        return handleResult(apiResponse, "Load Document Entitlements")
    }

    override suspend fun fetchFullDocumentInfo(
        id: Int
    ): Any? {
        val endpoint = Endpoints.DocumentInfoFull.create(id)
        val apiResponse = withContext(dispatcher) {
            // Same pattern: only rawRequest runs on dispatcher, and the cast to ApiResponse must
            // hold before handleResult.
            rawRequest(endpoint)
        } as ApiResponse
        return handleResult(apiResponse, "Load Document Info (Full Document)")
    }

    override suspend fun submitRating(
        key: String, id: Int, value: String
    ) = withContext(dispatcher) {
        // key, id and value become the quote text, page number and source of a ShareQuoteCreate
        // POST.
        CreateShareQuoteCoroutine(key, id, value, this@ApiRepositoryImpl).invoke()
    }

    override suspend fun fetchDocumentSummary(
        docId: Int, flag: String
    ) = withContext(dispatcher) {
        getEpubAccessToken(docId, flag)
    }

    override suspend fun fetchPaymentsProfile() =
        withContext(dispatcher) {
            val response =
                SolvirelApi.get(Endpoints.PaymentsProfile).callSynchronously()
            handleResult(response, "Payments Profile Get")
        }

    override suspend fun fetchCurrentSubscription() =
        withContext(dispatcher) {
            val response =
                SolvirelApi.get(Endpoints.CurrentSubscription).callSynchronously()
            handleResult(response, "Payments Current Subscription Get")
        }

    override suspend fun fetchFollowedIds() = withContext(dispatcher) {
        val response =
            SolvirelApi.get(Endpoints.FollowedIds.create()).callSynchronously()
        handleResult(response, "Followed Ids Get")
    }

    override suspend fun fetchFollowedInSaved() =
        withContext(dispatcher) {
            val response =
                SolvirelApi.get(Endpoints.FollowedInSaved.create()).callSynchronously()
            handleResult(response, "Followed In Saved Get")
        }

    override suspend fun fetchDocumentPromo(id: Int) = withContext(dispatcher) {
        seriesDocumentCountGet(id)
    }

    override suspend fun fetchDocumentLink(id: Int) = withContext(dispatcher) {
        updateRecentTitles(id)
    }

    override suspend fun fetchDocumentMeta(id: Int) = withContext(dispatcher) {
        // The id is passed as the filters value, so the list holds at most 100 entries and is
        // empty on failure.
        getPagedList(id)
    }

    override suspend fun fetchUserNotifications() =
            withContext(dispatcher) {
                val response =
                    SolvirelApi.get(Endpoints.UserNotifications.create())
                        .callSynchronously()
                // No handleResult: an unsuccessful response yields an empty list rather than an
                // exception, and nothing is logged. A successful payload is cast to
                // UserNotificationsResponse, and its notifications go through
                // notificationTransformer.
                if (response.isSuccessful) {
                    notificationTransformer.transform(
                        (response.data() as UserNotificationsResponse).notifications.toList()
                    )
                } else {
                    listOf()
                }
            }

    override suspend fun fetchDocumentTags(id: Int) = withContext(dispatcher) {
        // Sends a CollectionDelete for the id and returns Unit.
        DeleteCollectionCoroutine(id, this@ApiRepositoryImpl).invoke()
    }

    override suspend fun saveDocument(id: Int) {
        withContext(dispatcher) {
            loadDownloadToken(id)
        }
    }

    override suspend fun saveUserSettings(settings: ReadingProgress) = withContext(dispatcher) {
        postReadingProgress(settings)
    }

    override suspend fun saveLibraryItems(
        state: List<Int>, code: Int, error: String
    ) = withContext(dispatcher) {
        conversationalRecommendationsGet(state, code, error)
    }

    override suspend fun updateDocumentTags(
        tags: Array<String>,
        selected: IntArray,
        tagIds: Array<String>,
        documentIds: Int,
        type: Int,
        dateString: String
    ) = withContext(dispatcher) {
        discoverTopChartsDocumentsGet(tags, selected, tagIds, documentIds, type, dateString)
    }

    override suspend fun buildAssistantUrl(): String {
        return Uri.Builder()
            .scheme(SolvirelApi.scheme())
            .encodedAuthority(getApiHost())
            .appendEncodedPath("assistant")
            .appendQueryParameter("platform", "mobile_android")
            .build()
            .toString()
    }

    override suspend fun updateEligibility(
        backgroundDataSync: Boolean
    ) = withContext(dispatcher) {
        discoverOverviewCreate(backgroundDataSync)
    }

    override suspend fun updateReview(
        review: Review
    ) = withContext(dispatcher) {
        // Runs deleteReview(Review?): a text-less review deletes its rating, and one with text
        // needs a positive serverId or throws IllegalArgumentException.
        deleteReview(review)
    }

    override suspend fun updateAnnotation(
        annotation: Annotation
    ) {
        withContext(dispatcher) {
            // updateAnnotationPut is the package-level updateAnnotation imported under another
            // name, so this call does not recurse into this override.
            updateAnnotationPut(annotation)
        }
    }

    override suspend fun updateFollowedState(
        followed: Boolean, id: Int
    ) = withContext(dispatcher) {
        getArticleModulesForPublication(followed, id)
    }

    override suspend fun updateEntity(userIdStr: String, id: Int) = withContext(dispatcher) {
        // Goes through followMagazinePost, which parses userIdStr before building the URL.
        followMagazinePost(userIdStr, id)
    }

    override suspend fun deleteCollections(
        collectionIds: IntArray
    ) {
        withContext(dispatcher) {
            // The ids go to deleteRecentTitles as one array in a single DELETE.
            deleteRecentTitles(collectionIds)
        }
    }

    override suspend fun deleteDocuments(ids: Array<Int>) {
        withContext(dispatcher) {
            deleteDocsFromLibrary(ids)
        }
    }

    override suspend fun deleteDocumentFeedback(
        id: Int
    ) {
        // Runs on the caller's context, without withContext, and drops the payload.
        val response =
            SolvirelApi.delete(Endpoints.DocumentFeedback.create(id)).callSynchronously()
        handleResult(response, "Delete Document Feedback")
    }

    // deleteReview(Review) clashed with deleteReview(Review?) declared earlier in this class, with
    // another body. The earlier one is kept; the dropped variant was:
    // override suspend fun deleteReview(review: Review) {
    //     withContext(dispatcher) {
    //         SaveReviewCoroutine(review, this@ApiRepositoryImpl)
    //     }
    // }

    override suspend fun saveDocumentsToCollection(
        id: Identifiable,
        contentId: IntArray
    ) = withContext(dispatcher) {
        updateDocsWithReadingProgress(id, contentId)
    }

    override suspend fun saveAnnotation(
        annotation: Annotation
    ) = withContext(dispatcher) {
        // Runs DeleteAnnotationCoroutine, so the annotation is sent in a DELETE and the payload is
        // dropped.
        DeleteAnnotationCoroutine(annotation, this@ApiRepositoryImpl).invoke()
    }

    override suspend fun saveCollection(title: CollectionApi) {
        withContext(dispatcher) {
            createCollectionPost(title)
        }
    }

    override suspend fun setDocumentHidden(
        id: Int
    ) {
        withContext(dispatcher) {
            // Sends the SignupDocumentUpdate PUT for the id and discards its payload.
            UpdateSignupDocumentCoroutine(id, this@ApiRepositoryImpl).invoke()
        }
    }

    override suspend fun markDocumentDownloaded(
        id: Int
    ) {
        withContext(dispatcher) {
            promoClosedPost(id)
        }
    }

    override suspend fun buildEndpointUrl(): String {
        // Scheme, host and ApiPath's endpoint name only, with no query.
        return Uri.Builder()
            .scheme(SolvirelApi.scheme())
            .encodedAuthority(getApiHost())
            .appendEncodedPath(Endpoints.ApiPath().endpointName)
            .build()
            .toString()
    }

    override suspend fun buildPromoCheckoutUrl(
        productHandle: String,
        distributionChannel: String,
        deviceManufacturer: String,
        docId: Int?
    ): String {
        // Same steps as buildCheckoutUrl, including the dev-flag handle swap and the
        // JSON-then-HTML escaping, but with the promo checkout path.
        val processedProductHandle = applyProductHandleOverride(productHandle)
        val metadata = Html.escapeHtml(Gson().toJson(createCheckoutMetadata()))
        return buildDocumentUrl(
            Endpoints.PromoCheckoutPath().endpointName,
            metadata,
            processedProductHandle,
            distributionChannel,
            deviceManufacturer,
            docId
        )
    }

    override suspend fun setFollowedState(
        followed: Boolean,
        publicationId: Int
    ) = withContext(dispatcher) {
        getArticleModulesForPublication(followed, publicationId)
    }

    override suspend fun addDocumentTag(
        docId: Int, tag: String
    ) {
        return withContext(dispatcher) {
            // tag is parsed by FollowMagazine.parseUserId as the user id, and docId becomes the
            // magazine post id.
            followMagazinePost(tag, docId)
        }
    }

    override suspend fun setDocumentStatus(
        id: Int, token: Endpoints.DocumentFeedback.Status
    ) {
        withContext(dispatcher) {
            // The status is converted by name: valueOf(token.name) needs a Feedback constant with
            // the same name, or it throws IllegalArgumentException.
            submitDocumentFeedback(id, Endpoint.SubmitDocumentFeedback.Feedback.valueOf(token.name))
        }
    }

    override suspend fun addDocumentsToCollection(
        collectionId: Int,
        contentId: IntArray
    ) {
        withContext(dispatcher) {
            updateCollectionDocuments(collectionId, contentId)
        }
    }

    override suspend fun postEvent(
        eventType: String,
        t: String,
        n: Int,
        contentType: Map<String, String>
    ) = withContext(dispatcher) {
        // eventType, t, n and contentType become query, type, ignoreId and filter of the dynamic
        // search GET.
        getSearchResultsDynamic(eventType, t, n, contentType)
    }

    override suspend fun buildSessionUrl(): String {
        // With no scheme, authority or path set, the built string starts with "?", which is
        // stripped to leave only the encoded query, e.g. api_key=…&session_key=….
        return Uri.Builder()
            .appendQueryParameter("api_key", SolvirelApi.apiKey)
            .appendQueryParameter("session_key", SolvirelApi.sessionKey())
            .toString()
            .removePrefix("?")
    }

    // Fake Samsung promo eligibility replaces the provided productHandle with the Galaxy promo one
    private fun applyProductHandleOverride(productHandle: String): String {
        // Both checkout builders call this before building the URL, so the flag changes only the
        // product_handle parameter there.
        return if (DevSettings.Features.fakeSamsungPromoEligibility.isOn) {
            return "solvirel-galaxy-gifts-promo-monthly-subscription"
        } else {
            productHandle
        }
    }

    /**
     * Both values come straight from ApiConfig, not from the SolvirelApi authority that getApiHost
     * reads.
     */
    override fun getBaseUrl(): String = ApiConfig.baseUrl

    override fun getAuthority(): String = ApiConfig.authority

    override suspend fun fetchAppUpdate(): AppUpdateInfo? {
        // first() suspends until the status flow emits once and takes that value; only that first
        // emission is read.
        val status = netStatus.flow().distinctUntilChanged().first()

        // Offline returns null with no request; online, the synchronous GET runs on the caller's
        // context.
        return if (status.isConnected) {
            val apiResponse = SolvirelApi.get(
                Endpoints.AppUpdate.create(
                    UpdateUtils.platform(),
                    UpdateUtils.versionQuery(application)
                )
            ).callSynchronously()

            // Failure is logged and mapped to null, never thrown; a successful payload is cast to
            // AppUpdateInfo?, so null data also gives null.
            if (apiResponse.isSuccessful)
                apiResponse.data() as AppUpdateInfo?
            else {
                LogHelper.info("API request for app update did not succeed.")
                null
            }
        } else {
            null
        }
    }

    companion object
}
