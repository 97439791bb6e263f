package unnamed

import android.os.Bundle
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint

/** A single-choice question on a survey page: one answer at most. */
class SingleChoicePageItem(point: SurveyQuestionSurveyPoint, texts: QuestionTexts, pointState: Bundle?) :
    ChoicePageItem(point, texts, pointState) {
    override val allowsSeveral: Boolean get() = false
}
