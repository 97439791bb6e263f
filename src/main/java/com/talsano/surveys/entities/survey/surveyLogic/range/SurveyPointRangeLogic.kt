/*
 * One branching rule of a range-answer point, read from JSON keys order_number, go_to, condition
 * and values, where condition is a SurveyLogicRangeCondition, so IS_BETWEEN expects two entries in
 * values. The constructor reference goes to creator to build CREATOR.
 */
package com.talsano.surveys.entities.survey.surveyLogic.range

import com.talsano.surveys.entities.survey.surveyLogic.SurveyPointLogic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A branching rule of a range-answer point (see [SurveyPointLogic]). */
@Serializable
data class SurveyPointRangeLogic(
    @SerialName("order_number") override val orderNumber: Int,
    @SerialName("go_to") override val goTo: Long,
    @SerialName("condition") override val condition: SurveyLogicRangeCondition,
    @SerialName("values") override val values: List<Long>
) : SurveyPointLogic<SurveyLogicRangeCondition>() {
    companion object {
        @JvmField
        val CREATOR = creator(::SurveyPointRangeLogic)
    }
}
