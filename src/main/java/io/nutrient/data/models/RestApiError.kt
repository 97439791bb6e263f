package io.nutrient.data.models

import kotlinx.serialization.Serializable

/**
 * Represents the error object from the REST API.
 */
@Serializable
internal data class RestApiError(
    val type: String? = "",
    val message: String? = ""
)
