/*
 * Maps a decoded NetworkColorScheme onto the domain ColorScheme field by field; Java callers reach
 * it through NetworkColorSchemeKt.
 */
@file:JvmName("NetworkColorSchemeKt")

package com.talsano.surveys.entities.survey.theme.network

import com.talsano.surveys.entities.survey.theme.ColorScheme

internal fun NetworkColorScheme.toDomainModel(): ColorScheme =
    ColorScheme(question, answer, button, background, progressBar)
