/*
 * Pairs a smiley scale style type with an optional color, which may be null, and can be serialized
 * with kotlinx.serialization and passed as an Android Parcelable.
 */
package com.talsano.surveys.entities.survey.questions.question.smileyScale

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class SmileyScaleStyle(val type: SmileyScaleStyleType, val color: String?) : Parcelable
