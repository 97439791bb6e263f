package repository

import com.solvirel.api.Endpoints
import com.solvirel.api.models.AppUpdateInfo
import com.solvirel.api.models.Identifiable
import com.solvirel.api.models.InterestsQuery
import com.solvirel.api.models.PromoDrawerModulesResponse
import com.solvirel.api.models.PushNotification
import com.solvirel.api.models.ReadingProgress
import com.solvirel.dataia.api.model.CollectionApi
import com.solvirel.dataia.room.model.Annotation
import com.solvirel.dataia.room.model.Review

/**
 * The backend API as the data layer uses it. Every suspend call runs its request to the end and
 * answers the parsed result (untyped where the screens read it themselves); a failed request
 * throws an IOException (ApiException), except where a member says it answers empty or null.
 * The URL builders answer web pages of the API host's site.
 */
@Suppress("TooManyFunctions")
interface ApiRepository {
    suspend fun updateSignupDocument(id: Int): Any?
    suspend fun addDocsToLibraryPost(vararg ids: Int): Any?

    /** A review without text is saved as a rating only; the review is answered as given. */
    suspend fun saveReview(review: Review): Review

    /** Like saveReview, but a review with text is answered as the server created it. */
    suspend fun createReview(review: Review): Review
    suspend fun createCollection(name: String, description: String, isPublic: Boolean): Any?
    suspend fun subscribeViaGooglePlayBilling(
        productId: String,
        packageName: String,
        purchaseToken: String,
        signature: String,
        priceMicros: Long,
        currency: String
    ): Any?
    suspend fun createShareQuote(quoteText: String, pageNumber: Int, source: String): Any?
    suspend fun createAnnotation(annotation: Annotation): Annotation
    suspend fun deleteAnnotation(annotation: Annotation)
    suspend fun deleteCollection(id: Int)
    suspend fun getAnnotations(documentId: Int): List<Annotation>
    suspend fun getRelatedDocuments(documentId: Int): Any?
    suspend fun getReadingProgress(documentId: Int): Any?
    suspend fun followMagazinePost(userIdStr: String, magazinePostId: Int)
    suspend fun deleteDocsFromLibrary(docIDs: Array<Int>)
    suspend fun deleteRecentTitles(arrayIds: IntArray)

    /** A null review sends nothing. */
    suspend fun deleteReview(review: Review?)
    suspend fun updateDocument(id: Int, title: String): Any?
    suspend fun fetchUserAccountInfo(fields: Boolean, locale: String): Any?
    suspend fun blockUser(id: Int)
    suspend fun fetchPrivacyConsentStatus(): Any?
    suspend fun markDocumentRead(id: Int)
    suspend fun optInPrivacyConsent()
    suspend fun dismissPrivacyConsentExplicit()
    suspend fun dismissPrivacyConsentImplicit()
    suspend fun buildLinkUrl(): String
    suspend fun buildSearchWebviewUrl(query: String, contentType: String, language: String?): String
    suspend fun buildCheckoutUrl(productHandle: String, distributionChannel: String, deviceManufacturer: String, docId: Int?): String
    suspend fun fetchDictionaryInfo(): Any?
    suspend fun fetchCampaignHome(): PromoDrawerModulesResponse
    suspend fun fetchLibraryEntitlements(): Any?
    suspend fun fetchDownloads()
    suspend fun buildDistributionUrl(distributionChannel: String, manufacturer: String): String
    suspend fun fetchCollection(id: Int): Any?
    suspend fun fetchReadingProgress(userId: Int): Any?
    suspend fun loadReadingProgress(userId: Int): Any?
    suspend fun removeDocumentDownload(id: Int)
    suspend fun saveReadingProgress(query: InterestsQuery)
    suspend fun fetchDocumentFormats(id: Int)
    suspend fun fetchDocumentPreview(id: Int, path: String, url: String?): Any?
    suspend fun updateDocumentProgress(id: Int, token: String)
    suspend fun fetchRecommendations(id: Int): List<Annotation>
    suspend fun fetchMagazineList(): Any?
    suspend fun fetchRecentTitles(): Any?
    suspend fun fetchUserLibrary()
    suspend fun deleteUserAccount()
    suspend fun fetchDocumentAnnotations(id: Int): List<Int>
    suspend fun fetchDocumentChapter(type: String, id: Int, order: Int): Any?
    suspend fun fetchDocumentData(
        productId: String,
        transactionId: String,
        orderId: String,
        currencyValue: String,
        grossValue: Long,
        priceCurrencyValue: String
    ): Any?
    suspend fun fetchSearchStructure(): Any?
    suspend fun fetchDocumentSuggestions(query: String, content: String, pageSize: Boolean): Any?

    /** An unsuccessful call answers an empty list. */
    suspend fun fetchDocumentList(id: Int, n: Int, page: Int, pageSize: Boolean): List<Any>
    suspend fun fetchDocumentPage(id: Int): Any?
    suspend fun fetchDocumentEntitlements(id: Int): Any?
    suspend fun fetchFullDocumentInfo(id: Int): Any?
    suspend fun submitRating(key: String, id: Int, value: String): Any?
    suspend fun fetchDocumentSummary(docId: Int, flag: String): Any?
    suspend fun fetchPaymentsProfile(): Any?
    suspend fun fetchCurrentSubscription(): Any?
    suspend fun fetchFollowedIds(): Any?
    suspend fun fetchFollowedInSaved(): Any?

    /** 0 when the call fails or the series is unknown. */
    suspend fun fetchDocumentPromo(id: Int): Int
    suspend fun fetchDocumentLink(id: Int)

    /** An unsuccessful call answers an empty list. */
    suspend fun fetchDocumentMeta(id: Int): List<Any>

    /** An unsuccessful call answers an empty list. */
    suspend fun fetchUserNotifications(): List<PushNotification>
    suspend fun fetchDocumentTags(id: Int)
    suspend fun saveDocument(id: Int)
    suspend fun saveUserSettings(settings: ReadingProgress): Any?
    suspend fun saveLibraryItems(state: List<Int>, code: Int, error: String): Any?
    suspend fun updateDocumentTags(
        tags: Array<String>,
        selected: IntArray,
        tagIds: Array<String>,
        documentIds: Int,
        type: Int,
        dateString: String
    ): Any?
    suspend fun buildAssistantUrl(): String
    suspend fun updateEligibility(backgroundDataSync: Boolean): Any?
    suspend fun updateReview(review: Review)
    suspend fun updateAnnotation(annotation: Annotation)
    suspend fun updateFollowedState(followed: Boolean, id: Int): Any?
    suspend fun updateEntity(userIdStr: String, id: Int)
    suspend fun deleteCollections(collectionIds: IntArray)
    suspend fun deleteDocuments(ids: Array<Int>)
    suspend fun deleteDocumentFeedback(id: Int)
    suspend fun saveDocumentsToCollection(id: Identifiable, contentId: IntArray): Any?
    suspend fun saveAnnotation(annotation: Annotation)
    suspend fun saveCollection(title: CollectionApi)
    suspend fun setDocumentHidden(id: Int)
    suspend fun markDocumentDownloaded(id: Int)
    suspend fun buildEndpointUrl(): String
    suspend fun buildPromoCheckoutUrl(productHandle: String, distributionChannel: String, deviceManufacturer: String, docId: Int?): String
    suspend fun setFollowedState(followed: Boolean, publicationId: Int): Any?
    suspend fun addDocumentTag(docId: Int, tag: String)
    suspend fun setDocumentStatus(id: Int, token: Endpoints.DocumentFeedback.Status)
    suspend fun addDocumentsToCollection(collectionId: Int, contentId: IntArray)
    suspend fun postEvent(eventType: String, t: String, n: Int, contentType: Map<String, String>): Any?

    /** The query string api_key=…&session_key=… for pages that sign the user in. */
    suspend fun buildSessionUrl(): String

    /** scheme://host/ of the API. */
    fun getBaseUrl(): String

    /** host[:port] of the API. */
    fun getAuthority(): String

    /** Null when offline or when the check fails. */
    suspend fun fetchAppUpdate(): AppUpdateInfo?
}
