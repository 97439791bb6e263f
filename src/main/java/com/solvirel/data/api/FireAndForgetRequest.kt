/*
 * Sends the fire-and-forget endpoint and returns nothing, because the response is never read.
 */
package com.solvirel.data.api

import repository.ApiRepository
import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoints

suspend fun ApiRepository.fireAndForgetRequest() {
    ApiClient.fireAndForget(Endpoints.FireAndForget()).executeIgnoringResponse()
}
