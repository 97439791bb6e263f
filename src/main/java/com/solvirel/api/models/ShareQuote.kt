/*
 * Holds a quote id and image URL, read from snake_case JSON keys.
 */
package com.solvirel.api.models

import com.google.gson.annotations.SerializedName

data class ShareQuote(
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("quote_id")
    val quoteId: Int,

)
