/*
 * Reports that the promo with the given ctaId was viewed, as a POST, and discards handleResult's
 * value.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoints

suspend fun ApiRepositoryImpl.promoViewedPost(ctaId: Int) {
    val apiResponse = ApiClient.post(Endpoints.PromoViewed.create(ctaId)).execute()
    handleResult(apiResponse, "Promo Viewed Post")
}
