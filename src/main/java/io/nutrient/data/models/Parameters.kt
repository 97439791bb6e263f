package io.nutrient.data.models

import kotlinx.serialization.Serializable

/**
 * Represents a set of parameters.
 *
 * @param input Optional input value.
 * @param context Optional additional context.
 */
@Serializable
data class Parameters(
    val input: String? = null,
    val context: AdditionalContext? = null
)
