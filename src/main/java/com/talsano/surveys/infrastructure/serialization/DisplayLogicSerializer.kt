package com.talsano.surveys.infrastructure.serialization

import com.talsano.surveys.entities.survey.SurveyAnswerType
import com.talsano.surveys.entities.survey.surveyLogic.display.DateDisplayLogic
import com.talsano.surveys.entities.survey.surveyLogic.display.DisplayLogic
import com.talsano.surveys.entities.survey.surveyLogic.display.MultipleChoiceDisplayLogic
import com.talsano.surveys.entities.survey.surveyLogic.display.RangeDisplayLogic
import com.talsano.surveys.entities.survey.surveyLogic.display.SingleChoiceDisplayLogic
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Picks the DisplayLogic subtype from the "answer_type" of the point the logic refers to: single
 * and multiple choice have their own groups, dates compare date strings, and every scale type
 * (NPS, numerical, smiley, rating, CSAT) compares numbers as a range.
 */
object DisplayLogicSerializer : JsonContentPolymorphicSerializer<DisplayLogic>(DisplayLogic::class) {

    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<DisplayLogic> {
        val answerType = element.jsonObject["answer_type"]?.jsonPrimitive?.contentOrNull
        return when (SurveyAnswerType.fromString(answerType)) {
            SurveyAnswerType.SINGLE -> SingleChoiceDisplayLogic.serializer()
            SurveyAnswerType.MULTIPLE -> MultipleChoiceDisplayLogic.serializer()
            SurveyAnswerType.DATE -> DateDisplayLogic.serializer()
            SurveyAnswerType.NPS,
            SurveyAnswerType.NUMERICAL_SCALE,
            SurveyAnswerType.SMILEY_SCALE,
            SurveyAnswerType.RATING,
            SurveyAnswerType.CSAT -> RangeDisplayLogic.serializer()
            else -> throw SerializationException("Unsupported display logic answer type: $answerType")
        }
    }
}
