/*
 * Requests the user annotations for a document id and hands the response to handleResult.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiEndpoints
import com.solvirel.api.ApiRequest

suspend fun ApiRepositoryImpl.userAnnotationsFetch(docId: Int): Any? =
    handleResult(ApiRequest.from(ApiEndpoints.UserAnnotations.create(docId)).execute()!!, "User Annotations Get")
