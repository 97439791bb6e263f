/*
 * Fetches the documents entry for a series and reads its document count, returning 0 when the
 * request fails.
 */
package com.solvirel.data.api

import repository.ApiRepository
import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoints
import com.solvirel.api.models.DocumentEntry

suspend fun ApiRepository.seriesDocumentCountGet(seriesId: Int): Int {
    val apiResponse = ApiClient.get(Endpoints.Documents.create(seriesId)).execute()
    return if (apiResponse.isSuccessful()) {
        // Only the first entry of the returned array is used, and an empty array gives null here.
        val responseBody: DocumentEntry? = apiResponse.getResponse<Array<DocumentEntry>>().firstOrNull()
        // A missing doc, seriesCollection or documentCount falls back to 0.
        responseBody?.doc?.seriesCollection?.documentCount ?: 0
    } else {
        0
    }
}
