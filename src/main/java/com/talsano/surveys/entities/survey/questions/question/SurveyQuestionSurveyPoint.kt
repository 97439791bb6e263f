package com.talsano.surveys.entities.survey.questions.question

import com.talsano.surveys.entities.survey.questions.DisclaimerSettings
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.translations.SurveyPointTranslation
import kotlinx.parcelize.Parcelize

/**
 * A question point: its possible answers and its question settings (mandatory flag, branching
 * and display logic).
 */
@Parcelize
data class SurveyQuestionSurveyPoint(
    override val id: Long,
    override val answerType: String,
    override val content: String?,
    override val description: String?,
    override val maxPath: Int,
    val answers: List<QuestionPointAnswer>,
    val settings: SurveyQuestionPointSettings
) : SurveyPoint() {

    override val disclaimerSettings: DisclaimerSettings?
        get() = settings.disclaimerSettings

    override fun isMandatory(): Boolean = settings.isMandatory()

    /**
     * Texts missing from the translation keep the original; answers are matched by id.
     */
    override fun translatedWith(translation: SurveyPointTranslation): SurveyQuestionSurveyPoint =
        copy(
            content = translation.content ?: content,
            description = translation.description ?: description,
            answers = answers.map { answer ->
                val translated = translation.answers?.firstOrNull { it.id == answer.id }?.content
                if (translated != null) answer.copy(possibleAnswer = translated) else answer
            },
            settings = settings.translatedWith(translation.settings)
        )
}
