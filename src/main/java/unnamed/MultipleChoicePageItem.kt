package unnamed

import android.os.Bundle
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint

/** A multiple-choice question on a survey page: any number of answers. */
class MultipleChoicePageItem(point: SurveyQuestionSurveyPoint, texts: QuestionTexts, pointState: Bundle?) :
    ChoicePageItem(point, texts, pointState) {
    override val allowsSeveral: Boolean get() = true
}
