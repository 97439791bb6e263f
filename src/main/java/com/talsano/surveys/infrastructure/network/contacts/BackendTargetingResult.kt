/*
 * Deserialized targeting response carrying separate lists of survey results and audience results.
 */
package com.talsano.surveys.infrastructure.network.contacts

import kotlinx.serialization.Serializable

@Serializable
internal data class BackendTargetingResult(
    val surveys: List<BackendTargetingSurveyResult>,
    val audiences: List<BackendTargetingAudienceResult>
)
