/*
 * Converts a network theme into a ThemeConfiguration that holds light and dark Theme values,
 * building the dark one from the dark fields or falling back to the light one.
 */
@file:JvmName("NetworkThemeKt")

package com.talsano.surveys.entities.survey.theme.network

import com.talsano.surveys.entities.survey.theme.Theme
import com.talsano.surveys.entities.survey.theme.ThemeConfiguration

internal fun NetworkTheme.toThemeConfiguration(): ThemeConfiguration {
    val light = getLightTheme()
    val dark = getDarkTheme()
    // darkTheme is never null: when has_dark_mode is false or either dark field is missing, the
    // same light Theme fills both slots.
    return ThemeConfiguration(
        lightTheme = light,
        darkTheme = dark ?: light,
    )
}

private fun NetworkTheme.getLightTheme(): Theme = Theme(
    id = id,
    type = this.type.toDomainModel(),
    colorScheme = this.colorScheme.toDomainModel(),
    settings = this.settings.toDomainModel(),
)

private fun NetworkTheme.getDarkTheme(): Theme? =
    if (hasDarkMode && colorSchemeDark != null && settingsDark != null) {
        Theme(
            id = id,
            type = this.type.toDomainModel(),
            colorScheme = this.colorSchemeDark.toDomainModel(),
            settings = this.settingsDark.toDomainModel(),
        )
    } else {
        null
    }
