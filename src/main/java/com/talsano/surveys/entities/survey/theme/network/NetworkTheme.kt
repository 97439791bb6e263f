/*
 * Network form of a theme with required light colors and settings and nullable dark ones; the
 * mapper uses the dark pair only when has_dark_mode is true and both are present.
 */
package com.talsano.surveys.entities.survey.theme.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class NetworkTheme(
    val id: Int,
    val type: NetworkThemeType,
    @SerialName("has_dark_mode")
    val hasDarkMode: Boolean,
    @SerialName("color_scheme")
    val colorScheme: NetworkColorScheme,
    @SerialName("color_scheme_dark")
    val colorSchemeDark: NetworkColorScheme?,
    @SerialName("settings")
    val settings: NetworkThemeSettings,
    @SerialName("settings_dark")
    val settingsDark: NetworkThemeSettings?,
)
