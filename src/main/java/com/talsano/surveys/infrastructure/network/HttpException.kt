package com.talsano.surveys.infrastructure.network

import java.io.IOException

/**
 * A response with a non-success status code.
 */
open class HttpException(val responseCode: Int) : IOException() {
    override val message: String
        get() = "HTTP error (code: $responseCode)"
}
