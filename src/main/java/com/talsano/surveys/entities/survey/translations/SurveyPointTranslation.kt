package com.talsano.surveys.entities.survey.translations

import kotlinx.serialization.Serializable

/**
 * Translated texts of one survey point, matched to the point by id. Answers are matched by their
 * own ids; settings texts are applied through SurveyPointSettingsTranslation.
 */
@Serializable
data class SurveyPointTranslation(
    val id: Long,
    val content: String? = null,
    val description: String? = null,
    val answers: List<QuestionPointAnswerTranslation>? = null,
    val settings: SurveyPointSettingsTranslation? = null
)

@Serializable
data class QuestionPointAnswerTranslation(
    val id: Long,
    val content: String? = null
)
