package com.talsano.surveys.entities.survey.surveyLogic.range

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Conditions on a scale answer (numerical, NPS, smiley, rating). IS_BETWEEN takes two bounds.
 */
@Serializable
enum class SurveyLogicRangeCondition {
    @SerialName("is")
    IS,

    @SerialName("is_not")
    IS_NOT,

    @SerialName("is_between")
    IS_BETWEEN,

    @SerialName("has_any_value")
    HAS_ANY_VALUE
}
