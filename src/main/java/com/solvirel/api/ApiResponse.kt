package com.solvirel.api

/**
 * The outcome of one call: the parsed "result" of a successful answer (null for an empty one), or
 * the failure. pageData is the raw "page_data" of paged answers.
 */
class ApiResponse(
    @JvmField val response: Any?,
    @JvmField val failure: FailureInfo?,
    @JvmField val pageData: String? = null
) {
    constructor(failure: FailureInfo) : this(null, failure)

    @get:JvmName("isSuccessfulResponse")
    val isSuccessful: Boolean get() = failure == null

    fun isSuccessful(): Boolean = failure == null

    val isSuccess: Boolean get() = failure == null

    fun isNetworkError(): Boolean = failure?.isNetworkError == true

    fun isServerError(): Boolean = failure?.isServerError == true

    /** The parsed result, null on failure. */
    fun data(): Any? = response

    /** The parsed result as the type the caller expects. */
    @Suppress("UNCHECKED_CAST")
    @JvmName("getResponseAs")
    fun <T> getResponse(): T = response as T

    /** What went wrong, null on success. */
    fun error(): FailureInfo? = failure

    /** The failure as an exception for logging, null on success. */
    fun getError(): Throwable? = failure?.let { ApiException(it) }

    override fun toString(): String = if (failure == null) "ApiResponse(success)" else "ApiResponse($failure)"
}
