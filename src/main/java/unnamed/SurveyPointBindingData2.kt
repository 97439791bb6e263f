/*
 * Bundles an NPS survey point with its question header data, comment hint and screen width.
 */
package unnamed

import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint

data class SurveyPointBindingData2(
    val surveyPoint: SurveyNpsSurveyPoint,
    val questionHeaderBindingData: QuestionHeaderBindingData,
    val commentHint: String,
    val screenWidth: Int,
) {
    /**
     * The text starts with BindingData, not the class name.
     */
    override fun toString(): String =
        "BindingData(surveyPoint=$surveyPoint, questionHeaderBindingData=$questionHeaderBindingData, " +
            "commentHint=$commentHint, screenWidth=$screenWidth)"
}
