/*
 * Pairs a filter condition with its text values and an optional operator.
 */
package unnamed

import com.talsano.surveys.entities.survey.surveyLogic.SurveyLogicOperator as ValueOperator

data class BranchLogicTextGroup(
    val condition: FilterCondition,
    val value: List<String>,
    val valueOperator: ValueOperator?
)
