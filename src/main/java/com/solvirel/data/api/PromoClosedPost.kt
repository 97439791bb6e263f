/*
 * Reports that the promo with the given ctaId was closed, as a POST, and discards handleResult's
 * value.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoints

suspend fun ApiRepositoryImpl.promoClosedPost(ctaId: Int) {
    val apiResponse = ApiClient.post(Endpoints.PromoClosed.create(ctaId)).execute()
    handleResult(apiResponse, "Promo Closed Post")
}
