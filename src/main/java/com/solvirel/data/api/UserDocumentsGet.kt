/*
 * Fetches one page of a user's documents, resultsPerPage at a time, over GET and returns
 * handleResult's value for the response.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoints

suspend fun ApiRepositoryImpl.userDocumentsGet(userId: String, page: Int, resultsPerPage: Int): Any? {
    val idRequest = Endpoints.UserDocuments.create(userId, page, resultsPerPage)
    val apiResponse = ApiClient.get(idRequest).execute()
    return handleResult(apiResponse, "User Documents Get")
}
