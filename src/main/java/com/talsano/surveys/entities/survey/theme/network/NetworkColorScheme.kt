/*
 * Holds one theme's five colors as decoded from the network, each converted to an Int by
 * ColorSerializer; the progress bar color is read from the JSON key progress_bar.
 */
package com.talsano.surveys.entities.survey.theme.network

import com.talsano.surveys.infrastructure.serialization.ColorSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class NetworkColorScheme(
    @Serializable(with = ColorSerializer::class)
    val question: Int,
    @Serializable(with = ColorSerializer::class)
    val answer: Int,
    @Serializable(with = ColorSerializer::class)
    val button: Int,
    @Serializable(with = ColorSerializer::class)
    val background: Int,
    @Serializable(with = ColorSerializer::class)
    @SerialName("progress_bar")
    val progressBar: Int,
)
