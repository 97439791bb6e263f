package com.talsano.surveys.entities.survey.theme

/**
 * MICRO themes use the compact micro survey views; CLASSIC themes the full-screen ones.
 */
enum class ThemeType {
    MICRO,
    CLASSIC
}
