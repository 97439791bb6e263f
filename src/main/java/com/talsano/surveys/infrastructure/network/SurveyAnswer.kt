package com.talsano.surveys.infrastructure.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One answer sent for a survey point. The page fills in what the question type has: the chosen
 * answer id and its text, an optional comment, and content for typed values (a matrix column id,
 * a date, a form value). Every field has a default so an empty answer can stand for an
 * unanswered question.
 */
@Serializable
data class SurveyAnswer(
    @SerialName("answer_type") var type: String? = null,
    @SerialName("question_answer_id") var questionAnswerId: Long? = null,
    var answer: String? = null,
    var comment: String? = null,
    var content: String? = null,
    var weight: Double = 0.0,
    @SerialName("question_answer_row_id") var rowId: Long? = null,
    @SerialName("question_answer_column_id") var columnId: Long? = null,
    @SerialName("field_id") var fieldId: Long? = null,
    var language: String? = null,
    @SerialName("follow_up_question") var followUpQuestion: String? = null,
    @SerialName("follow_up_answer") var followUpAnswer: String? = null
)
