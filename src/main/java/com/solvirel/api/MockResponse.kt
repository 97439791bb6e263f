package com.solvirel.api

/**
 * A failure a debug build makes a request answer instead of calling the server (ApiRequest
 * useMockResponse with ApiClient.debugEnabled): the same fields as the FailureInfo it becomes.
 */
class MockResponse(
    @JvmField val type: Int,
    @JvmField val cause: Throwable?,
    @JvmField val httpCode: Int,
    @JvmField val httpMessage: String?,
    @JvmField val statusCode: Int?,
    @JvmField val statusMessage: String?,
    @JvmField val url: String?,
) {
    /** The failed response for a request of path (url when it is empty). */
    fun toResponse(path: String): ApiResponse =
        ApiResponse(FailureInfo(type, cause, httpCode, httpMessage, statusCode, statusMessage, url?.ifEmpty { null } ?: path))
}
