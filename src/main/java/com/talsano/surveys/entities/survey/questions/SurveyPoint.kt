package com.talsano.surveys.entities.survey.questions

import android.os.Parcelable
import com.talsano.surveys.entities.survey.translations.SurveyPointTranslation

/**
 * One page-level item of a survey (a question, a call to action...). answerType is the raw
 * "answer_type" string; maxPath is the number of points left on the longest path from here, used
 * for the progress bar.
 */
abstract class SurveyPoint : Parcelable, java.io.Serializable {
    abstract val id: Long
    abstract val answerType: String
    abstract val content: String?
    abstract val description: String?
    abstract val maxPath: Int
    abstract val disclaimerSettings: DisclaimerSettings?

    abstract fun isMandatory(): Boolean

    abstract fun translatedWith(translation: SurveyPointTranslation): SurveyPoint
}
