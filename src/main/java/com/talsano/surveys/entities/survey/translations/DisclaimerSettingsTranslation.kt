/*
 * Holds a translated disclaimer read from the JSON key "disclaimer_text"; it is null when the key
 * is absent.
 */
package com.talsano.surveys.entities.survey.translations

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DisclaimerSettingsTranslation(
    @SerialName("disclaimer_text") val text: String? = null
)
