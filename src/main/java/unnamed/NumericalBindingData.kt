package unnamed

import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint

/**
 * What a numerical scale question is bound with: the point, its header texts and the hint of the
 * comment field (empty for the default placeholder).
 */
data class NumericalBindingData(
    val surveyPoint: SurveyQuestionSurveyPoint,
    val headerData: QuestionHeaderBindingData,
    val commentHint: String,
) {
    /**
     * The comment field is offered once an answer is picked when any answer allows a comment;
     * only an explicit true counts.
     */
    fun isCommentEnabled(): Boolean = surveyPoint.answers.any { it.addingCommentAvailable == true }
}
