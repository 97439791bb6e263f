package com.solvirel.api

import java.io.IOException

/**
 * A failed API call as an exception. It is an IOException, so callers that catch I/O failures
 * around a request also catch a failed answer.
 */
class ApiException(
    message: String,
    cause: Throwable?,
    @JvmField val failure: FailureInfo?
) : IOException(message, cause) {
    constructor(failure: FailureInfo?) : this(failure?.message ?: "API request failed", failure?.cause, failure)

    /** The HTTP status of the failed answer, 0 when there was none. */
    val httpCode: Int get() = failure?.httpCode ?: 0
}
