package com.talsano.surveys.entities.survey.theme

/**
 * Colors of a micro survey, as ARGB ints: the survey background and the color of answer texts and
 * controls.
 */
data class MicroColorScheme(
    val background: Int,
    val answer: Int
)
