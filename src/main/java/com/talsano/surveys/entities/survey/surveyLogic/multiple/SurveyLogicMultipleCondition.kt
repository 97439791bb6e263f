package com.talsano.surveys.entities.survey.surveyLogic.multiple

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Conditions on the set of answers chosen in a multiple-choice question. Parcels carry the
 * constant name.
 */
@Serializable
enum class SurveyLogicMultipleCondition {
    @SerialName("is_exactly")
    IS_EXACTLY,

    @SerialName("includes_all")
    INCLUDES_ALL,

    @SerialName("includes_any")
    INCLUDES_ANY,

    @SerialName("does_not_include_any")
    DOES_NOT_INCLUDE_ANY,

    @SerialName("has_any_value")
    HAS_ANY_VALUE
}
