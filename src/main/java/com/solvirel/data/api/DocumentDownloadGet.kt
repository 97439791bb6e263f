/*
 * Requests a download for one document, chosen by id and type, over GET and returns handleResult's
 * value for the response.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoints

suspend fun ApiRepositoryImpl.documentDownloadGet(documentId: Int, documentType: String): Any? {
    val idRequest = Endpoints.DocumentDownload.create(documentId, documentType)
    val apiResponse = ApiClient.get(idRequest).execute()
    return handleResult(apiResponse, "Document Download Get")
}
