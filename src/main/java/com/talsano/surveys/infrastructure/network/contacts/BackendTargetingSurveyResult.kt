/*
 * Wire model of one survey's targeting outcome, where the JSON keys can_show and cache_until are
 * snake_case.
 */
package com.talsano.surveys.infrastructure.network.contacts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class BackendTargetingSurveyResult(
    val id: String,
    @SerialName("can_show")
    val canShow: Boolean,
    @SerialName("cache_until")
    val cacheUntilMs: Long
)
