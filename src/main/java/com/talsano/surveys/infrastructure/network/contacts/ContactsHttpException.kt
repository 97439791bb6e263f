/*
 * HTTP failure that keeps the API's message next to the status code.
 */
package com.talsano.surveys.infrastructure.network.contacts

import com.talsano.surveys.infrastructure.network.HttpException

class ContactsHttpException(
    responseCode: Int,
    private val apiMessage: String
) : HttpException(responseCode) {
    /**
     * Built on each read, e.g. code 404 with message "not found" gives "HTTP error (code: 404,
     * message: not found)".
     */
    override val message: String
        get() = "HTTP error (code: $responseCode, message: $apiMessage)"
}
