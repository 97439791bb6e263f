/*
 * Holds one suggestion as a kotlinx-serializable record; template may be absent.
 */
package io.nutrient.data.models

import kotlinx.serialization.Serializable

@Serializable
data class Suggestion(
    val text: String,
    val type: String,
    val agent: String,
    val template: String? = null,
    val parameters: Parameters
)
