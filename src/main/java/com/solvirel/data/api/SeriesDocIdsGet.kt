/*
 * Fetches the documents entry for a series and pulls out its document ids, returning an empty list
 * when the request fails.
 */
package com.solvirel.data.api

import repository.ApiRepository
import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoints
import com.solvirel.api.models.DocumentEntry

suspend fun ApiRepository.seriesDocIdsGet(seriesId: Int): List<Int>  {
    val apiResponse = ApiClient.get(Endpoints.Documents.create(seriesId)).execute()
    return if (apiResponse.isSuccessful()) {
        // Only the first entry of the returned array is read, and an empty array gives null here.
        val responseBody: DocumentEntry? = apiResponse.getResponse<Array<DocumentEntry>>().firstOrNull()
        // A missing doc, seriesCollection or docIds also yields an empty list rather than null.
        responseBody?.doc?.seriesCollection?.docIds ?: emptyList()
    } else {
        emptyList()
    }

}
