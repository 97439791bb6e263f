package com.talsano.surveys.entities.survey.translations

/**
 * A survey's texts in one language: the points' texts (matched by point id) and the settings'
 * messages.
 */
data class SurveyTranslation(
    val surveyId: Long,
    val languageCode: String,
    val points: List<SurveyPointTranslation>? = null,
    val settings: SurveySettingsTranslation? = null,
)

data class SurveySettingsTranslation(
    val messages: SurveyMessagesTranslation? = null,
)

data class SurveyMessagesTranslation(
    val submitText: String? = null,
    val finishText: String? = null,
    val navigationBackText: String? = null,
    val answerRequiredText: String? = null,
    val inputTextPlaceholder: String? = null,
)
