package com.solvirel.api

/**
 * A failure a debug build makes a request answer instead of calling the server (ApiRequest
 * useMockResponse with ApiClient.debugEnabled).
 */
typealias MockResponse = FailureInfo

/** The failed response for a request of path (the failure's url when it has one). */
fun MockResponse.toResponse(path: String): ApiResponse =
    ApiResponse(if (url.isNullOrEmpty()) FailureInfo(type, cause, httpCode, httpMessage, statusCode, statusMessage, path) else this)
