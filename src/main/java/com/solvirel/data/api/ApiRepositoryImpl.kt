package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiResponse
import com.solvirel.api.Endpoints
import com.solvirel.dataia.room.model.Annotation
import com.solvirel.dataia.room.model.Review
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import mappers.ReviewMapper

/**
 * Handles interactions with the backend API.
 * @see ApiRepository
 */
class ApiRepositoryImpl(private val dispatcher: CoroutineDispatcher) :
    ApiRepository {

    /**
     * Unwraps a successful response to its payload. An error becomes an IOException whose message
     * starts with the operation label, e.g. "Collection Delete error: ...". Callers apply !! to
     * execute() first, so a null response fails with NullPointerException instead.
     */
    @Throws(IOException::class)
    private fun <T> handleResult(response: ApiResponse<T>, operation: String): T = when (response) {
        is ApiResponse.Success -> response.legacy
        is ApiResponse.Error -> throw IOException("$operation error: ${response.exception}")
    }

    private class UpdateSignupDocumentCoroutine(private val id: Int, private val impl: ApiRepositoryImpl) {
        suspend operator fun invoke() =
            impl.handleResult(ApiClient.put(Endpoints.SignupDocumentUpdate.of(id)).execute()!!, "Update Signup Document: $id")
    }

    private class AddDocsToLibraryCoroutine(private val ids: IntArray, private val impl: ApiRepositoryImpl) {
        suspend operator fun invoke() =
            impl.handleResult(ApiClient.post(Endpoints.LibraryDocumentsAdd.of(*ids)).execute()!!, "Add Docs To Library Post")
    }

    private class SaveReviewCoroutine(private val review: Review, private val impl: ApiRepositoryImpl) {
        suspend operator fun invoke() = review.reviewText.let {
            // A null or empty text sends only a rating; otherwise the review is updated with its
            // text. A missing document_id or rating is sent as 0.
            if (it.isNullOrEmpty()) {
                impl.handleResult(
                    ApiClient.post(Endpoints.RatingCreate.forDocument(review.document_id ?: 0, review.rating ?: 0, false)).execute()!!,
                    "Rating Create"
                )
            } else {
                impl.handleResult(
                    ApiClient.put(Endpoints.ReviewUpdate.of(review.document_id ?: 0, review.rating ?: 0, it)).execute()!!,
                    "Review Update"
                )
            }
            // The input review is returned unchanged. The server's reply is only checked for
            // errors, never read.
            review
        }
    }

    /**
     * Returns the raw, possibly null response; the caller unwraps it.
     */
    private class ReviewRequestCoroutine(private val request: Endpoints.ReviewCreate) {
        suspend operator fun invoke() = ApiClient.post(request).execute()
    }

    private class CreateReviewCoroutine(private val review: Review, private val impl: ApiRepositoryImpl) {
        suspend operator fun invoke(): Review = review.reviewText.let {
            // Same null-or-empty split as saveReview. The text branch creates a review and returns
            // the server's copy mapped back to a Review, while the rating-only branch returns the
            // input as is.
            if (it.isNullOrEmpty()) {
                impl.handleResult(
                    ApiClient.post(Endpoints.RatingCreate.forDocument(review.document_id ?: 0, review.rating ?: 0, false)).execute()!!,
                    "Rating Create"
                )
                review
            } else {
                val request = Endpoints.ReviewCreate.of(review.document_id ?: 0, review.rating ?: 0, it)
                // The review request itself runs on the repository's dispatcher.
                val response = withContext(impl.dispatcher) { ReviewRequestCoroutine(request).invoke() }
                ReviewMapper.toReview(impl.handleResult(response!!, "Review Create"))
            }
        }
    }

    private class CreateCollectionCoroutine(
        private val name: String,
        private val description: String,
        private val isPublic: Boolean,
        private val impl: ApiRepositoryImpl
    ) {
        suspend operator fun invoke() =
            impl.handleResult(ApiClient.post(Endpoints.CollectionCreate.of(name, description, isPublic)).execute()!!, "Create Collection Post")
    }

    private class PlainApiCallCoroutine {
        suspend operator fun invoke() {
            ApiClient.reset()
        }
    }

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

    private class DeleteCollectionCoroutine(private val id: Int, private val impl: ApiRepositoryImpl) {
        /**
         * Returns Unit, so the body of a successful delete is dropped, but an error still throws.
         */
        suspend operator fun invoke() {
            impl.handleResult(ApiClient.delete(Endpoints.CollectionDelete.of(id)).execute()!!, "Collection Delete")
        }
    }

    private class CreateShareQuoteCoroutine(
        private val quoteText: String,
        private val pageNumber: Int,
        private val source: String,
        private val impl: ApiRepositoryImpl
    ) {
        suspend operator fun invoke() =
            impl.handleResult(ApiClient.post(Endpoints.ShareQuoteCreate.of(quoteText, pageNumber, source)).execute()!!, "Create share quote")
    }

    /**
     * The created annotation is returned with version forced to 0, whatever the server sent.
     */
    private class CreateAnnotationCoroutine(private val annotation: Annotation, private val impl: ApiRepositoryImpl) {
        suspend operator fun invoke() = impl.handleResult(
            ApiClient.post(Endpoints.AnnotationCreate.of(annotation.document_id ?: 0, annotation)).execute()!!,
            "Annotations Create"
        )
            .copy(version = 0)
    }

    private class DeleteAnnotationCoroutine(private val annotation: Annotation, private val impl: ApiRepositoryImpl) {
        suspend operator fun invoke() {
            impl.handleResult(ApiClient.delete(Endpoints.AnnotationDelete.of(annotation)).execute()!!, "Annotation Delete")
        }
    }

    override suspend fun updateSignupDocument(id: Int) = UpdateSignupDocumentCoroutine(id, this).invoke()

    /**
     * All ids go out together in a single request. Called with no ids, the endpoint is built with
     * none and the request is still sent.
     */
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
}
