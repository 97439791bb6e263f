/*
 * Holds one date condition with its string values, which kotlinx, Android parcels and Java
 * serialization can all carry inside DateDisplayLogic.
 */
package com.talsano.surveys.entities.survey.surveyLogic.display

import android.os.Parcelable
import com.talsano.surveys.entities.survey.surveyLogic.date.SurveyLogicDateCondition
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class DateDisplayLogicGroup(
    val condition: SurveyLogicDateCondition,
    val value: List<String>
) : Parcelable, java.io.Serializable
