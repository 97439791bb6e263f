package com.talsano.surveys.entities.survey.surveyLogic.date

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Conditions on a date answer; the operand dates travel as strings in DateDisplayLogicGroup.
 */
@Serializable
enum class SurveyLogicDateCondition {
    @SerialName("is")
    IS,

    @SerialName("is_not")
    IS_NOT,

    @SerialName("is_before")
    IS_BEFORE,

    @SerialName("is_after")
    IS_AFTER,

    @SerialName("is_between")
    IS_BETWEEN,

    @SerialName("has_any_value")
    HAS_ANY_VALUE
}
