// Stand-in for the Nutrient PDF SDK's AI Assistant models, not served here: one rectangle of a
// link on a document page, in page points.
package io.nutrient.data.models

import kotlinx.serialization.Serializable

@Serializable
data class LinkRect(
    val top: Double,
    val left: Double,
    val width: Double,
    val height: Double,
)
