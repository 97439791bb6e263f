/*
 * Wraps an optional image translation for a point; it is null when absent.
 */
package com.talsano.surveys.entities.survey.translations

import kotlinx.serialization.Serializable

@Serializable
data class SurveyPointImageTranslation(
    val image: ImageTranslation? = null
)
