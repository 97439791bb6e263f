package com.talsano.surveys.entities.survey.questions.question

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One selectable answer of a question. addingCommentAvailable lets the respondent add a comment
 * when this answer is picked; null counts as false.
 */
@Serializable
@Parcelize
data class QuestionPointAnswer(
    val id: Long,
    @SerialName("content") val possibleAnswer: String? = null,
    @SerialName("adding_comment_available") val addingCommentAvailable: Boolean? = null
) : Parcelable, java.io.Serializable
