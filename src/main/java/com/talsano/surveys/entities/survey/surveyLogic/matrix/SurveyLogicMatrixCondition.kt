package com.talsano.surveys.entities.survey.surveyLogic.matrix

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Conditions on the column picked for a matrix row. IS_BETWEEN takes two bounds.
 */
@Serializable
enum class SurveyLogicMatrixCondition {
    @SerialName("is")
    IS,

    @SerialName("is_not")
    IS_NOT,

    @SerialName("is_between")
    IS_BETWEEN,

    @SerialName("has_any_value")
    HAS_ANY_VALUE
}
