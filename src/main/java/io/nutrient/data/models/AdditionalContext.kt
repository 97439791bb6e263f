/*
 * Serializable pair of an optional page index and optional text.
 */
package io.nutrient.data.models

import kotlinx.serialization.Serializable

/**
 * Both fields lack defaults, so callers must pass them, even as null.
 */
@Serializable
data class AdditionalContext(
    val pageIndex: Int?,
    val text: String?
)
