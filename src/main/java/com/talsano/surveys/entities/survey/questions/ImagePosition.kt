package com.talsano.surveys.entities.survey.questions

import kotlinx.serialization.SerialName

/**
 * JSON uses the lowercase serial names; parcels store the constant name instead.
 */
enum class ImagePosition {
    @SerialName("top")
    TOP,

    @SerialName("bottom")
    BOTTOM
}
