/*
 * Binds a survey point to its question header and comment hint, and reports whether any answer
 * allows adding a comment.
 */
package unnamed

import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint

data class SurveyPointBindingData(
    val surveyPoint: SurveyQuestionSurveyPoint,
    val questionHeaderBindingData: QuestionHeaderBindingData,
    val commentHint: String
) {
    fun hasAddingCommentAvailable(): Boolean {
        val answers = surveyPoint.answers

        // A null or empty list gives false.
        if (answers.isNullOrEmpty()) return false

        // Only an answer whose flag is exactly true counts; null and false are skipped.
        for (answer in answers!!) {
            if (answer.addingCommentAvailable == true) {
                return true
            }
        }
        return false
    }

    override fun toString(): String =
        "BindingData(surveyPoint=" + surveyPoint + ", questionHeaderBindingData=" + questionHeaderBindingData +
            ", commentHint=" + commentHint + ")"
}
