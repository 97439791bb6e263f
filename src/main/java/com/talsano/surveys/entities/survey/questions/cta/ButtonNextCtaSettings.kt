/*
 * Holds the settings for a "button_next" call-to-action, read from JSON with kotlinx.serialization
 * and passed between Android components as a Parcelable. translatedWith returns a localized copy,
 * and nextSurveyPointId names no following point.
 */
package com.talsano.surveys.entities.survey.questions.cta

import com.talsano.surveys.entities.survey.questions.DisclaimerSettings
import com.talsano.surveys.entities.survey.questions.SurveyPointImage
import com.talsano.surveys.entities.survey.surveyLogic.SurveyLogicOperator
import com.talsano.surveys.entities.survey.surveyLogic.display.DisplayLogic
import com.talsano.surveys.entities.survey.translations.SurveyPointSettingsTranslation
import com.talsano.surveys.infrastructure.serialization.DisplayLogicSerializer
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator
import unnamed.translatedOrOriginal

/**
 * In polymorphic JSON, an "answer_type" value of "button_next" selects this class.
 */
@Parcelize
@Serializable
@SerialName("button_next")
@JsonClassDiscriminator("answer_type")
data class ButtonNextCtaSettings(
    @SerialName("text")
    override val buttonText: String?,
    @SerialName("disclaimer_settings")
    override val disclaimerSettings: DisclaimerSettings?,
    @SerialName("display_logic_operator")
    override val displayLogicOperator: SurveyLogicOperator?,
    @SerialName("display_logic")
    override val displayLogic: List<@Serializable(with = DisplayLogicSerializer::class) DisplayLogic>,
    @SerialName("point_image")
    override val surveyPointImage: SurveyPointImage?
    ) : CtaSettings {

    /**
     * Zero tells Parcelable that the contents hold no special objects such as file descriptors.
     */
    override fun describeContents() = 0

    override fun translatedWith(translation: SurveyPointSettingsTranslation?): CtaSettings {
        val buttonText = translatedOrOriginal(translation?.buttonText, buttonText)
        // A null disclaimer stays null even when a translation exists; otherwise the disclaimer
        // gets its part of the translation, which may be null.
        val disclaimerSettings = disclaimerSettings?.translatedWith(translation?.disclaimerSettings)
        // copy keeps displayLogic and displayLogicOperator unchanged, so display rules are the
        // same in every language.
        return copy(
            buttonText = buttonText,
            disclaimerSettings = disclaimerSettings,
            surveyPointImage = surveyPointImage?.translatedWith(translation?.surveyPointImage),
        )
    }

    /**
     * The getter returns null.
     */
    override val nextSurveyPointId: Long?
        get() = null
}
