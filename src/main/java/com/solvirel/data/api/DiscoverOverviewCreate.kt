/*
 * Requests the discover overview over GET, with the background sync flag passed into the endpoint,
 * and returns handleResult's value for the response.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoints

suspend fun ApiRepositoryImpl.discoverOverviewCreate(backgroundDataSync: Boolean): Any? {
    val idRequest = Endpoints.DiscoverOverview.create(backgroundDataSync)
    val apiResponse = ApiClient.get(idRequest).execute()
    return handleResult(apiResponse, "Discover Overview Create")
}
