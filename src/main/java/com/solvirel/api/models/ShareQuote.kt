package com.solvirel.api.models

import annotations.JsonKey

/**
 * JsonKey maps each snake_case JSON field onto its property.
 */
data class ShareQuote(
    @JsonKey("image_url")
    val imageUrl: String,
    @JsonKey("quote_id")
    val quoteId: Int,

)
