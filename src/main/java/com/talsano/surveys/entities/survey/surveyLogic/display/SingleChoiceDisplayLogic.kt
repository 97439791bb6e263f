/*
 * Holds a point id, answer type, group operator and a list of condition groups, decoded from JSON
 * by kotlinx.serialization and made parcelable by Parcelize.
 */
package com.talsano.surveys.entities.survey.surveyLogic.display

import com.talsano.surveys.entities.survey.SurveyAnswerType
import com.talsano.surveys.entities.survey.surveyLogic.SurveyLogicOperator
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The three overridden fields read snake_case JSON keys, while groups has no SerialName and keeps
 * its property name as its key.
 */
@Serializable
@Parcelize
internal data class SingleChoiceDisplayLogic(
    @SerialName("point_id")
    override val pointId: Long,
    @SerialName("answer_type")
    override val answerType: SurveyAnswerType,
    @SerialName("group_operator")
    override val groupOperator: SurveyLogicOperator,
    val groups: List<SingleChoiceDisplayLogicGroup>
) : DisplayLogic()
