/*
 * Requests a page of items by offset and limit, and returns the response array as a plain list.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiEndpoints
import com.solvirel.api.ApiRequest

suspend fun ApiRepositoryImpl.fetchItemsList(offset: Int, limit: Int, minItemVersion: Int, groupByDate: Boolean): List<Any> =
        ApiRequest.from(ApiEndpoints.ItemsList.create(offset, limit, minItemVersion, groupByDate)).execute().let { response ->
            if (response.isSuccess) {
            (response.response as Array<Any>).toList()
        } else {
            // A failed request yields an empty list rather than an error.
            listOf()
        }
    }
