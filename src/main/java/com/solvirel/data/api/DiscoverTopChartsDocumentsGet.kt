/*
 * Fetches top-chart documents with a GET request and returns handleResult's value for the
 * response.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoints

suspend fun ApiRepositoryImpl.discoverTopChartsDocumentsGet(
    languages: Array<String>?, contextSources: IntArray?, categories: Array<String>?, pageSize: Int, page: Int, chartKey: String?
): Any? {
    // The nullable filters and chartKey go unchanged to the endpoint builder, while pageSize and
    // page pick the slice of results.
    val idRequest = Endpoints.DiscoverTopCharts.create(languages, contextSources, categories, pageSize, page, chartKey)
    val apiResponse = ApiClient.get(idRequest).execute()
    return handleResult(apiResponse, "Discover Top Charts Documents Get")
}
