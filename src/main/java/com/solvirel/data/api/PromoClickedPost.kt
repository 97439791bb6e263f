/*
 * Reports a click on the promo with the given ctaId as a POST and returns Unit, because
 * handleResult's value is discarded.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoints

suspend fun ApiRepositoryImpl.promoClickedPost(ctaId: Int) {
    val apiResponse = ApiClient.post(Endpoints.PromoClicked.create(ctaId)).execute()
    handleResult(apiResponse, "Promo Clicked Post")
}
