package com.talsano.surveys.entities.survey.questions.cta

import android.os.Parcelable
import com.talsano.surveys.entities.survey.questions.DisclaimerSettings
import com.talsano.surveys.entities.survey.questions.SurveyPointImage
import com.talsano.surveys.entities.survey.surveyLogic.SurveyLogicOperator
import com.talsano.surveys.entities.survey.surveyLogic.display.DisplayLogic
import com.talsano.surveys.entities.survey.translations.SurveyPointSettingsTranslation

/**
 * Settings of a call-to-action point. nextSurveyPointId names the point the button leads to, or
 * null to continue in survey order.
 */
interface CtaSettings : Parcelable {
    val buttonText: String?
    val disclaimerSettings: DisclaimerSettings?
    val displayLogicOperator: SurveyLogicOperator?
    val displayLogic: List<DisplayLogic>
    val surveyPointImage: SurveyPointImage?
    val nextSurveyPointId: Long?

    fun translatedWith(translation: SurveyPointSettingsTranslation?): CtaSettings
}
