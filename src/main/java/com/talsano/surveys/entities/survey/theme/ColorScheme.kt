package com.talsano.surveys.entities.survey.theme

/**
 * The colors of a survey theme, as ARGB ints.
 */
data class ColorScheme(
    val question: Int,
    val answer: Int,
    val button: Int,
    val background: Int,
    val progressBar: Int
)
