package com.solvirel.api

/**
 * Why a call failed: no answer (NETWORK, with the IOException), an answer that could not be read
 * (PARSE), an answer with a non-2xx status (HTTP, with the status and the server's own
 * {"status": {"code", "message"}} when the body had one), or a call cancelled before it ended.
 */
class FailureInfo(
    @JvmField val type: Int,
    @JvmField val cause: Throwable?,
    @JvmField val httpCode: Int,
    @JvmField val httpMessage: String?,
    @JvmField val statusCode: Int?,
    @JvmField val statusMessage: String?,
    @JvmField val url: String?
) {
    /** The HTTP answer's headers (names case-insensitive) when the failure came with an answer. */
    @JvmField
    var headers: Map<String, @JvmSuppressWildcards List<String>>? = null

    val isNetworkError: Boolean get() = type == NETWORK
    val isServerError: Boolean get() = type == HTTP && httpCode >= 500
    val isClientError: Boolean get() = type == HTTP && httpCode in 400..499
    val isCancelled: Boolean get() = type == CANCELLED

    /** Whether the same call may work later: no answer, a server error, or too many requests. */
    fun isRetryable(): Boolean = isNetworkError || isServerError || (type == HTTP && httpCode == 429)

    /** The server's message when it sent one, else the HTTP reason or the cause's message. */
    val message: String
        get() = statusMessage ?: httpMessage?.takeIf { it.isNotEmpty() } ?: cause?.message ?: describeType()

    private fun describeType(): String = when (type) {
        NETWORK -> "network error"
        PARSE -> "unreadable response"
        HTTP -> "HTTP $httpCode"
        CANCELLED -> "cancelled"
        else -> "failure $type"
    }

    override fun toString(): String = "FailureInfo(${describeType()}: $message, url=$url)"

    companion object {
        const val NETWORK = 1
        const val PARSE = 2
        const val HTTP = 3
        const val CANCELLED = 5
    }
}
