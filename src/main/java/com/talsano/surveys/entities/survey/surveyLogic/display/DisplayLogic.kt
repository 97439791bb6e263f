/*
 * Defines the sealed base for survey display rules, which makes each subclass supply the point id,
 * answer type and group operator.
 */
package com.talsano.surveys.entities.survey.surveyLogic.display

import android.os.Parcelable
import com.talsano.surveys.entities.survey.SurveyAnswerType
import com.talsano.surveys.entities.survey.surveyLogic.SurveyLogicOperator
import com.talsano.surveys.infrastructure.serialization.DisplayLogicSerializer
import kotlinx.serialization.Serializable

/**
 * Values typed as DisplayLogic are encoded and decoded through DisplayLogicSerializer rather than
 * the default sealed-class handling.
 */
@Serializable(with = DisplayLogicSerializer::class)
sealed class DisplayLogic : Parcelable, java.io.Serializable {
    abstract val pointId: Long
    abstract val answerType: SurveyAnswerType
    abstract val groupOperator: SurveyLogicOperator
}
