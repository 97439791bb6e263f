/*
 * Requests the collections queue for an id and hands the executed response to handleResult.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiEndpoints
import com.solvirel.api.ApiRequest

suspend fun ApiRepositoryImpl.collectionsQueueFetch(id: Int): Any? =
    handleResult(ApiRequest.from(ApiEndpoints.CollectionsQueue.create(id)).execute()!!, "Get Collections Queue")
