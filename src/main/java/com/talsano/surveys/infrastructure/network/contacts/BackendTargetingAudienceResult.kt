package com.talsano.surveys.infrastructure.network.contacts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Whether the contact belongs to one audience, valid until cacheUntilMs.
 */
@Serializable
internal data class BackendTargetingAudienceResult(
    val id: String,
    @SerialName("is_satisfied")
    val isSatisfied: Boolean,
    @SerialName("cache_until")
    val cacheUntilMs: Long
)
