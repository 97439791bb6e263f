package com.talsano.surveys.entities.survey.questions.question.rating.numerical

import com.talsano.surveys.entities.survey.questions.DisclaimerSettings
import com.talsano.surveys.entities.survey.questions.SurveyPointImage
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionPointSettings
import com.talsano.surveys.entities.survey.surveyLogic.SurveyLogicOperator
import com.talsano.surveys.entities.survey.surveyLogic.display.DisplayLogic
import com.talsano.surveys.entities.survey.surveyLogic.range.SurveyPointRangeLogic
import com.talsano.surveys.entities.survey.translations.SurveyPointSettingsTranslation
import com.talsano.surveys.infrastructure.serialization.DisplayLogicSerializer
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Settings of a numerical scale question: the legend texts under the first (leftText) and last
 * (rightText) answer, the label of the optional comment field, the mandatory flag and the
 * branching rules, tried against the picked value.
 */
@Parcelize
@Serializable
@SerialName("numerical_scale")
@JsonClassDiscriminator("answer_type")
data class SurveyPointNumericalSettings(
    @SerialName("left_text") val leftText: String? = null,
    @SerialName("right_text") val rightText: String? = null,
    @SerialName("comment_label") val commentLabel: String? = null,
    @SerialName("mandatory") val mandatory: Boolean? = null,
    @SerialName("logic") val logic: List<SurveyPointRangeLogic>? = null,
    @SerialName("disclaimer_settings") override val disclaimerSettings: DisclaimerSettings? = null,
    @SerialName("display_logic_operator") override val displayLogicOperator: SurveyLogicOperator? = null,
    @SerialName("display_logic")
    override val displayLogic: List<@Serializable(with = DisplayLogicSerializer::class) DisplayLogic> = emptyList(),
    @SerialName("point_image") override val surveyPointImage: SurveyPointImage? = null,
) : SurveyQuestionPointSettings {

    /** A missing flag counts as not mandatory. */
    override fun isMandatory(): Boolean = mandatory ?: false

    /**
     * A missing translation or label keeps the current comment label; legends have no
     * translation of their own.
     */
    override fun translatedWith(translation: SurveyPointSettingsTranslation?): SurveyQuestionPointSettings =
        copy(
            commentLabel = translation?.commentLabel ?: commentLabel,
            disclaimerSettings = disclaimerSettings?.translatedWith(translation?.disclaimerSettings),
            surveyPointImage = surveyPointImage?.translatedWith(translation?.surveyPointImage),
        )
}
