package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiEndpoints
import com.solvirel.api.ApiResponse
import com.solvirel.dataia.room.model.Annotation
import com.solvirel.dataia.room.model.Review
import kotlinx.coroutines.withContext

class ApiRepositoryImpl : ApiRepository {

    // Fetches up to 100 items starting at offset 0; an unsuccessful call yields an empty list
    private suspend fun getPagedList(filters: Int): List<Any> {
        val response = ApiClient.get(ApiEndpoints.PagedList.create(filters, 100, 0)).execute()
        return if (response.isSuccessful) response.response.toList() else emptyList()
    }

    private suspend fun getArticleModulesForPublication(
        moduleSystemFlatten: Boolean,
        publicationId: Int,
    ): ApiResponse {
        val response = ApiClient.get(ApiEndpoints.ArticleModulesForPublication.create(moduleSystemFlatten, publicationId)).execute()
        return handleResult(response, "Article Modules For Publication Get")
    }

    private suspend fun getSearchResultsDynamic(
        query: String,
        type: String,
        ignoreId: Int,
        filter: Map<String, String>,
    ): ApiResponse {
        val response = ApiClient.get(ApiEndpoints.SearchResultsDynamic.create(query, type, ignoreId, filter)).execute()
        return handleResult(response, "Get search result dynamic")
    }

    private suspend fun getArticleModules(documentId: Int): ApiResponse {
        val response = ApiClient.get(ApiEndpoints.ArticleModules.create(documentId)).execute()
        return handleResult(response, "Article Modules Get")
    }

    override suspend fun getAnnotations(documentId: Int): List<Annotation> {
        val response = ApiClient.get(ApiEndpoints.Annotations.create(documentId)).execute()
        val annotationsList = handleResult(response, "Annotations Get").asList()
        // Each annotation is copied with annotationId reset to 0, so the ids that came back in the
        // response are not kept; an element that is not an Annotation makes the cast throw
        // ClassCastException.
        return annotationsList.map {
            (it as Annotation).copy(annotationId = 0)
        }
    }

    override suspend fun getRelatedDocuments(documentId: Int): ApiResponse {
        val response = ApiClient.get(ApiEndpoints.RelatedDocuments.create(documentId)).execute()
        return handleResult(response, "Related Documents get")
    }

    override suspend fun getReadingProgress(documentId: Int): ApiResponse {
        val response = ApiClient.get(ApiEndpoints.ReadingProgress.forDocument(documentId)).execute()
        return handleResult(response, "Reading Progress Get")
    }

    override suspend fun followMagazinePost(
        userIdStr: String,
        magazinePostId: Int,
    ) {
        val url = ApiEndpoints.FollowMagazine.create(ApiEndpoints.FollowMagazine.parseUserId(userIdStr), magazinePostId)
        val response = ApiClient.post(url).execute()
        handleResult(response, "Follow Magazine Post")
    }

    override suspend fun deleteDocsFromLibrary(docIDs: Array<Int>) {
        // The array is spread into the vararg parameter, so each id is passed as a separate
        // argument.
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
        // A null review returns without sending any request.
        review?.apply {
            // A review without text is only a rating, which is deleted by document id
            if (reviewText.isNullOrEmpty()) {
                // A null document_id is sent as 0 rather than skipping the call.
                val url = ApiEndpoints.RatingDelete.create(document_id ?: 0)
                val response = ApiClient.delete(url).execute()
                handleResult(response, "Rating Delete")
            } else {
                // A null or non-positive serverId cannot address a review, so it throws
                // IllegalArgumentException instead of sending a request.
                if ((serverId ?: 0) > 0) {
                    val url = ApiEndpoints.ReviewDelete.create(serverId ?: 0)
                    // Only this request is wrapped in withContext(dispatcher); every other call in
                    // this class executes on the caller's context.
                    val response =
                        withContext(dispatcher) { ApiClient.delete(url).execute() }
                    handleResult(response, "Review Delete")
                } else {
                    throw IllegalArgumentException("Trying to delete a review without a server id for document $document_id")
                }
            }
        }
    }
}
