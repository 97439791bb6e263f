/*
 * Question point settings are read through SurveyQuestionSurveyPoint, which forwards its
 * disclaimerSettings and isMandatory here and swaps in translatedWith's result when it is
 * translated.
 */
package com.talsano.surveys.entities.survey.questions.question

import android.os.Parcelable
import com.talsano.surveys.entities.survey.questions.DisclaimerSettings
import com.talsano.surveys.entities.survey.questions.SurveyPointImage
import com.talsano.surveys.entities.survey.surveyLogic.SurveyLogicOperator
import com.talsano.surveys.entities.survey.surveyLogic.display.DisplayLogic
import com.talsano.surveys.entities.survey.translations.SurveyPointSettingsTranslation

/**
 * Settings of a question point (single, multiple, text...). displayLogic decides whether the point
 * is shown, combined with displayLogicOperator.
 */
interface SurveyQuestionPointSettings : Parcelable, java.io.Serializable {
    val disclaimerSettings: DisclaimerSettings?
    val displayLogicOperator: SurveyLogicOperator?
    val displayLogic: List<DisplayLogic>
    val surveyPointImage: SurveyPointImage?

    fun isMandatory(): Boolean

    /**
     * The translation may be null; SurveyPointNumericalSettings then keeps its current texts.
     */
    fun translatedWith(translation: SurveyPointSettingsTranslation?): SurveyQuestionPointSettings
}
