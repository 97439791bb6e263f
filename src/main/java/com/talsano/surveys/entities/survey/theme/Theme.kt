/*
 * Bundles a theme's id, its ThemeType, its ColorScheme and its ThemeSettings.
 */
package com.talsano.surveys.entities.survey.theme

data class Theme(
    val id: Int,
    val type: ThemeType,
    val colorScheme: ColorScheme,
    val settings: ThemeSettings
)
