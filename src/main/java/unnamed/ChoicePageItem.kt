package unnamed

import android.os.Bundle
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.infrastructure.network.SurveyAnswer

/**
 * A choice question on a survey page and the respondent's answer so far. The state is restored
 * from the bundle saved for the point (selected answer ids and comment) and saved back to it.
 */
abstract class ChoicePageItem(
    val point: SurveyQuestionSurveyPoint,
    val texts: QuestionTexts,
    pointState: Bundle?,
) {
    val selectedAnswerIds: MutableList<Long> =
        pointState?.getLongArray(KEY_SELECTED)?.toMutableList() ?: mutableListOf()
    var comment: String? = pointState?.getString(KEY_COMMENT)

    abstract val allowsSeveral: Boolean

    /** Selecting an answer of a single-choice point replaces the previous one. */
    fun toggle(answerId: Long, selected: Boolean) {
        if (!selected) {
            selectedAnswerIds.remove(answerId)
        } else if (!selectedAnswerIds.contains(answerId)) {
            if (!allowsSeveral) selectedAnswerIds.clear()
            selectedAnswerIds.add(answerId)
        }
    }

    /** A mandatory point needs at least one answer. */
    fun isValid(): Boolean = !point.isMandatory() || selectedAnswerIds.isNotEmpty()

    /** One answer per selected id, with its text and the comment; an unanswered point gives none. */
    fun answers(): List<SurveyAnswer> = selectedAnswerIds.map { id ->
        SurveyAnswer(
            type = point.answerType,
            questionAnswerId = id,
            answer = point.answers.firstOrNull { it.id == id }?.possibleAnswer,
            comment = comment,
        )
    }

    fun saveState(): Bundle = Bundle().apply {
        putLongArray(KEY_SELECTED, selectedAnswerIds.toLongArray())
        putString(KEY_COMMENT, comment)
    }

    companion object {
        const val KEY_SELECTED = "SELECTED_ANSWER_IDS"
        const val KEY_COMMENT = "ANSWER_COMMENT"
    }
}
