package com.talsano.surveys.entities.survey.translations

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Translated texts of a point's settings. Every field is optional; a missing one keeps the
 * original text.
 */
@Serializable
data class SurveyPointSettingsTranslation(
    @SerialName("comment_label") val commentLabel: String? = null,
    @SerialName("text") val buttonText: String? = null,
    @SerialName("disclaimer_settings") val disclaimerSettings: DisclaimerSettingsTranslation? = null,
    @SerialName("point_image") val surveyPointImage: SurveyPointImageTranslation? = null
)
