/*
 * Pairs one condition with a list of Long values, forming one entry of
 * SingleChoiceDisplayLogic.groups.
 */
package com.talsano.surveys.entities.survey.surveyLogic.display

import android.os.Parcelable
import com.talsano.surveys.entities.survey.surveyLogic.single.SurveyLogicSingleCondition
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Also implements java.io.Serializable, so Java serialization works alongside parcels and JSON,
 * whose keys are condition and value.
 */
@Serializable
@Parcelize
internal data class SingleChoiceDisplayLogicGroup(
    val condition: SurveyLogicSingleCondition,
    val value: List<Long>
) : Parcelable, java.io.Serializable
