/*
 * Executes any endpoint as a GET and returns the raw ApiResponse without passing it through
 * handleResult.
 */
package com.solvirel.data.api

import repository.ApiRepository
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiResponse
import com.solvirel.api.Endpoint

suspend fun ApiRepository.rawRequest(request: Endpoint<*>): ApiResponse = ApiClient.get(request).execute()
