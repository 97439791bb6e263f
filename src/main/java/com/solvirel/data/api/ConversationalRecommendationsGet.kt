/*
 * Fetches conversational recommendations by building the endpoint request from the excluded ids,
 * count and resource types, running it as a GET and returning handleResult's value.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoints

suspend fun ApiRepositoryImpl.conversationalRecommendationsGet(idsToExclude: List<Int>, count: Int, resourceTypes: String): Any? {
    val idRequest = Endpoints.ConversationalRecommendations.create(idsToExclude.toList(), count, resourceTypes)
    val apiResponse = ApiClient.get(idRequest).execute()
    return handleResult(apiResponse, "Conversational Recommendations get")
}
