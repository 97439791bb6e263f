/*
 * One branching rule of a single-answer point, read from JSON keys order_number, go_to, condition
 * and values, with a SurveyLogicSingleCondition. Unlike the range and multiple rules, it also
 * implements java.io.Serializable. The constructor reference goes to creator to build CREATOR.
 */
package com.talsano.surveys.entities.survey.surveyLogic.single

import com.talsano.surveys.entities.survey.surveyLogic.SurveyPointLogic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A branching rule of a single-answer point (see [SurveyPointLogic]). */
@Serializable
data class SurveyPointSingleLogic(
    @SerialName("order_number") override val orderNumber: Int,
    @SerialName("go_to") override val goTo: Long,
    @SerialName("condition") override val condition: SurveyLogicSingleCondition,
    @SerialName("values") override val values: List<Long>
) : SurveyPointLogic<SurveyLogicSingleCondition>(), java.io.Serializable {
    companion object {
        @JvmField
        val CREATOR = creator(::SurveyPointSingleLogic)
    }
}
