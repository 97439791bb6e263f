/*
 * Requests an audiobook token for an id and optional page values, and hands the response to
 * handleResult.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiEndpoints
import com.solvirel.api.ApiRequest

suspend fun ApiRepositoryImpl.audiobookTokenFetch(id: Int, page: String?, referringPage: String?): Any? =
    handleResult(ApiRequest.from(ApiEndpoints.AudiobookToken.create(id, page, referringPage)).execute()!!, "Audiobook Token Get")
