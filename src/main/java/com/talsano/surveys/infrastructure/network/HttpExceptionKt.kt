@file:JvmName("HttpExceptionKt")

package com.talsano.surveys.infrastructure.network

/**
 * Server errors (5xx), timeouts (408) and rate limiting (429) may succeed later; any other status
 * will fail the same way again.
 */
fun HttpException.canRetry(): Boolean =
    responseCode >= 500 || responseCode == 408 || responseCode == 429
