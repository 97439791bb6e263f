/*
 * One branching rule of a multiple-answer point, read from JSON keys order_number, go_to,
 * condition and values, where condition is a SurveyLogicMultipleCondition and values holds the ids
 * it tests. The constructor reference goes to creator to build CREATOR.
 */
package com.talsano.surveys.entities.survey.surveyLogic.multiple

import com.talsano.surveys.entities.survey.surveyLogic.SurveyPointLogic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A branching rule of a multiple-answer point (see [SurveyPointLogic]). */
@Serializable
data class SurveyPointMultipleLogic(
    @SerialName("order_number") override val orderNumber: Int,
    @SerialName("go_to") override val goTo: Long,
    @SerialName("condition") override val condition: SurveyLogicMultipleCondition,
    @SerialName("values") override val values: List<Long>
) : SurveyPointLogic<SurveyLogicMultipleCondition>() {
    companion object {
        @JvmField
        val CREATOR = creator(::SurveyPointMultipleLogic)
    }
}
