/*
 * Holds the answer state of a single-choice survey question: the selected answer, the comment for
 * each answer and whether the question was touched. The constructor rebuilds this state from a
 * Bundle that saveState wrote. validationState works out validity from the selection, the comment
 * and the point's single-choice settings. getAnswer turns the selection into at most one
 * SurveyAnswer. The callback and listener are only stored here through their setters.
 */
package unnamed

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf

import com.talsano.surveys.entities.models.QuestionValidationState
import com.talsano.surveys.entities.survey.SurveyAnswerType
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.single.SurveyPointSingleSettings
import com.talsano.surveys.infrastructure.network.SurveyAnswer

private const val SAVED_STATE_KEY = "SAVED_STATE"

class SingleChoiceQuestionState(
    override val surveyPoint: SurveyQuestionSurveyPoint,
    val surveyContext: SurveyContext,
    savedInstanceState: Bundle?
) : QuestionState {

    /**
     * Null when there is no bundle, or when the entry under SAVED_STATE_KEY is missing or is not a
     * SavedState.
     */
    private val savedState = savedInstanceState?.let {
        // API 33 and later have the typed getParcelable; older levels use the untyped call with a
        // safe cast.
        if (Build.VERSION.SDK_INT >= 33)
            it.getParcelable(SAVED_STATE_KEY, SavedState::class.java)
        else
            it.getParcelable<Parcelable>(SAVED_STATE_KEY) as? SavedState
    }
    @JvmField
    var callback: SingleChoiceQuestionCallback? = null
    @JvmField
    var listener: QuestionStateChangeListener? = null
    override val questionId = surveyPoint.id
    override val answerType = SurveyAnswerType.SINGLE
    /**
     * On restore, the saved answer ids are passed to createAnswers; on a fresh start it gets null.
     */
    val answers: List<QuestionPointAnswer> =
        ComposeUnitSentinel.createAnswers(surveyPoint, savedState?.answerIds)
    val answerComments: MutableMap<Long, String> = mutableMapOf()
    var selectedAnswerId: Long? = null
    var isTouched: Boolean = false

    init {
        // Restores the selection, the non-empty comments and the touched flag
        savedState?.run {
            // Inside run, answers is the saved map of answer id to AnswerComment, not the
            // property; if several entries are marked selected, the last one iterated wins.
            answers.forEach { (answerId, state) ->
                if (state.selected) {
                    selectedAnswerId = answerId
                }
                if (state.comment.length > 0) {
                    answerComments[answerId] = state.comment
                }
            }
            isTouched = touched
        }
    }

    override val validationState: QuestionValidationState
        get() {
            // The property is read once into a local, so every check below sees the same value.
            val selectedAnswerId = selectedAnswerId
            val selectedAnswerData =
                selectedAnswerId?.let { id -> surveyPoint.answers.firstOrNull { it.id == id } }
            val addingCommentAvailable = selectedAnswerData?.addingCommentAvailable == true
            val settings = surveyPoint.settings as SurveyPointSingleSettings
            val comment = answerComments[selectedAnswerId] ?: ""

            // For example, a mandatory question with nothing selected is invalid, and so is a
            // selected answer that allows comments when isCommentMandatory is true or null and the
            // comment is blank.
            return QuestionValidationState(
                isValid = (selectedAnswerId != null || !settings.isMandatory) &&
                        !(selectedAnswerId != null && addingCommentAvailable && settings.isCommentMandatory != false && comment.isBlank()),
                isError = settings.isMandatory && !isTouched
            )
        }

    override fun saveState(): Bundle {
        val answers = surveyPoint.answers
        // Writes one entry for every answer of the survey point, so unselected answers keep their
        // comments as well.
        return bundleOf(
            SAVED_STATE_KEY to SavedState(
                answers = answers.associate { answer ->
                    val answerId = answer.id
                    answerId to AnswerComment(
                        selected = selectedAnswerId == answerId,
                        comment = answerComments[answerId] ?: ""
                    )
                },
                touched = isTouched,
                answerIds = this.answers.map { it.id }
            )
        )
    }

    override fun setCallback(callback: SingleChoiceQuestionCallback?) {
        this.callback = callback
    }

    override fun setListener(listener: QuestionStateChangeListener) {
        this.listener = listener
    }

    override fun getAnswer(): List<SurveyAnswer> {
        // Returns an empty list if nothing is selected or if the id matches no answer of the
        // point.
        return selectedAnswerId?.let { answerId ->
            surveyPoint.answers
                .firstOrNull { it.id == answerId }
                ?.let { answer ->
                    val commentAllowed = answer.addingCommentAvailable == true
                    // The comment is sent only when it is non-blank and the answer allows
                    // comments; otherwise it is null.
                    val comment = answerComments[answerId]
                        .orEmpty()
                        .takeIf(String::isNotBlank)
                        ?.takeIf { commentAllowed }
                    listOf(SurveyAnswer().apply {
                        questionAnswerId = answerId
                        this.answer = answer.possibleAnswer.orEmpty()
                        this.comment = comment
                    })
                }
        }.orEmpty()
    }
}
