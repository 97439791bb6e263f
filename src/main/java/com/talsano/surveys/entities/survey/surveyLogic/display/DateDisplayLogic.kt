/*
 * Models a display rule driven by a date answer, pairing a list of date condition groups with a
 * group operator.
 */
package com.talsano.surveys.entities.survey.surveyLogic.display

import com.talsano.surveys.entities.survey.SurveyAnswerType
import com.talsano.surveys.entities.survey.surveyLogic.SurveyLogicOperator
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * The SerialName annotations map the fields to snake_case keys, and Parcelize gets its Parcelable
 * type from DisplayLogic.
 */
@Serializable
@Parcelize
data class DateDisplayLogic(
    @SerialName("point_id")
    override val pointId: Long,
    @SerialName("answer_type")
    override val answerType: SurveyAnswerType,
    @SerialName("group_operator")
    override val groupOperator: SurveyLogicOperator,
    @SerialName("groups")
    val groups: List<DateDisplayLogicGroup>
) : DisplayLogic()
