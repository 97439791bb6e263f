package com.talsano.surveys.entities.survey.surveyLogic.single

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Conditions on a single-choice answer. Parcels carry the constant name.
 */
@Serializable
enum class SurveyLogicSingleCondition {
    @SerialName("is")
    IS,

    @SerialName("is_not")
    IS_NOT,

    @SerialName("has_any_value")
    HAS_ANY_VALUE
}
