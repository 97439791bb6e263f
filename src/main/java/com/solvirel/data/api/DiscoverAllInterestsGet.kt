/*
 * Looks up all interests for the given InterestsQuery with a GET request and returns whatever
 * handleResult yields for that response.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoints
import com.solvirel.api.models.InterestsQuery

suspend fun ApiRepositoryImpl.discoverAllInterestsGet(lookupModel: InterestsQuery): Any? {
    val idRequest = Endpoints.DiscoverAllInterests.create(lookupModel)
    val apiResponse = ApiClient.get(idRequest).execute()
    return handleResult(apiResponse, "Discover All Interests Get")
}
