/*
 * Where a survey point's image sits; JSON uses lowercase top or bottom.
 */
package com.talsano.surveys.entities.survey.questions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ImagePosition {
    @SerialName("top")
    TOP,

    @SerialName("bottom")
    BOTTOM
}
