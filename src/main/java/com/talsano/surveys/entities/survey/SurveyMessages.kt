package com.talsano.surveys.entities.survey

import com.talsano.surveys.entities.survey.translations.SurveyMessagesTranslation

/**
 * Texts a survey sets for its buttons and hints; a null text means the app's default string.
 */
data class SurveyMessages(
    val submitText: String? = null,
    val finishText: String? = null,
    val navigationBackText: String? = null,
    val answerRequiredText: String? = null,
    val inputTextPlaceholder: String? = null,
) {
    /** Texts missing from the translation keep the original. */
    fun translatedWith(translation: SurveyMessagesTranslation): SurveyMessages = SurveyMessages(
        submitText = translation.submitText ?: submitText,
        finishText = translation.finishText ?: finishText,
        navigationBackText = translation.navigationBackText ?: navigationBackText,
        answerRequiredText = translation.answerRequiredText ?: answerRequiredText,
        inputTextPlaceholder = translation.inputTextPlaceholder ?: inputTextPlaceholder,
    )
}
