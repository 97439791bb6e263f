/*
 * Lists the three smiley scale style kinds.
 */
package com.talsano.surveys.entities.survey.questions.question.smileyScale

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SmileyScaleStyleType {
    /**
     * SerialName sets the lowercase string each constant is serialized as, separate from the
     * Kotlin constant name.
     */
    @SerialName("emojis")
    EMOJIS,

    @SerialName("outlined")
    OUTLINED,

    @SerialName("filled")
    FILLED
}
