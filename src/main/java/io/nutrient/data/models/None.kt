package io.nutrient.data.models

import kotlinx.serialization.Serializable

/**
 * Serializable class for an empty object.
 */
@Serializable
open class None
