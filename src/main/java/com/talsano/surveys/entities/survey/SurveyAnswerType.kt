package com.talsano.surveys.entities.survey

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The kind of answer a survey point collects. The serial names are the "answer_type" strings of
 * the survey JSON; fromString maps such a string back to its constant.
 */
@Serializable
enum class SurveyAnswerType(val value: String) {
    @SerialName("single")
    SINGLE("single"),

    @SerialName("multiple")
    MULTIPLE("multiple"),

    @SerialName("text")
    TEXT("text"),

    @SerialName("smiley_scale")
    SMILEY_SCALE("smiley_scale"),

    @SerialName("net_promoter_score")
    NPS("net_promoter_score"),

    @SerialName("numerical_scale")
    NUMERICAL_SCALE("numerical_scale"),

    @SerialName("rating")
    RATING("rating"),

    @SerialName("csat")
    CSAT("csat"),

    @SerialName("date")
    DATE("date"),

    @SerialName("form")
    FORM("form"),

    @SerialName("matrix")
    MATRIX("matrix"),

    @SerialName("cta")
    CTA("cta");

    companion object {
        /**
         * Matches the wire value first, then the constant name, both ignoring case. Unknown or
         * null strings give null.
         */
        @JvmStatic
        fun fromString(value: String?): SurveyAnswerType? {
            if (value == null) return null
            return entries.firstOrNull { it.value.equals(value, ignoreCase = true) }
                ?: entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
        }
    }
}
