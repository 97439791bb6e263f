package com.talsano.surveys.entities.survey.theme

/**
 * The theme for light and for dark mode; darkTheme is the light theme when no dark variant exists.
 */
data class ThemeConfiguration(
    val lightTheme: Theme,
    val darkTheme: Theme
)
