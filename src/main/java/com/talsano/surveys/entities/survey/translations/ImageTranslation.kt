package com.talsano.surveys.entities.survey.translations

import kotlinx.serialization.Serializable

/**
 * Translated alt text of an image; the url itself is never translated.
 */
@Serializable
data class ImageTranslation(
    val description: String? = null
)
