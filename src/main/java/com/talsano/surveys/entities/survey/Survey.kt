package com.talsano.surveys.entities.survey

import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.theme.ThemeConfiguration
import com.talsano.surveys.entities.survey.translations.SurveyTranslation

/**
 * A survey of the workspace: its pages (points, in order), the events that fire it, its settings
 * and translations, and the theme it is drawn with. answerCount counts the points answered while it
 * is shown (for the progress bar).
 */
data class Survey(
    val id: Long,
    val name: String,
    val points: List<SurveyPoint>,
    val settings: SurveySettings,
    val triggers: List<EventTrigger> = emptyList(),
    val translations: List<SurveyTranslation> = emptyList(),
    val theme: ThemeConfiguration? = null,
) {
    var answerCount: Int = 0
}

/**
 * Survey-wide settings: the progress bar and back navigation switches, whether the "powered by"
 * branding is hidden, the languages offered and the texts of the buttons and hints.
 */
data class SurveySettings(
    val showProgressBar: Boolean = false,
    val navigationEnabled: Boolean = false,
    val hideBranding: Boolean = false,
    val languages: List<String> = emptyList(),
    val messages: SurveyMessages? = null,
)
