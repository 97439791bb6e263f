package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiResponse
import com.solvirel.api.Endpoints

/**
 * This skips handleResponseFor, so callers must check success themselves.
 */
suspend fun ApiRepository.rawRequest(request: Endpoints.Documents): ApiResponse = ApiClient.get(request).execute()
