/*
 * Reads a theme's "logo" and "font" JSON keys, each null when absent, and copies them into the
 * domain ThemeSettings.
 */
package com.talsano.surveys.entities.survey.theme.network

import com.talsano.surveys.entities.survey.theme.ThemeSettings
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class NetworkThemeSettings(
    @SerialName("logo") val logoUrl: String? = null,
    @SerialName("font") val fontFamily: String? = null
) {
    fun toDomainModel(): ThemeSettings = ThemeSettings(logoUrl, fontFamily)
}
