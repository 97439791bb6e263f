/*
 * Models the two respondent events as a kotlinx.serialization sealed hierarchy, so a polymorphic
 * encoder tags each one with its serial name ("answered" or "seen"). Camel-case properties are
 * written under snake_case keys, and integration values go through a custom serializer.
 */
package com.talsano.surveys.entities.models

import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.infrastructure.network.VisitData
import com.talsano.surveys.infrastructure.network.VisitorData
import com.talsano.surveys.infrastructure.serialization.IntegrationPayloadSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.IntegrationPayload
import unnamed.ResponseAttribute

@Serializable
internal sealed interface RespondentEvent {
    /**
     * The answer list is written under "visit_points". No property has a default, so decoding
     * fails when any key is missing, and the two nullable fields must still be present, even as
     * null.
     */
    @Suppress("unused")
    @Serializable
    @SerialName("answered")
    data class QuestionAnswered(
        @SerialName("survey_id") val surveyId: String,
        @SerialName("response_uuid") val responseUuid: String,
        @SerialName("survey_point_id") val surveyPointId: Long,
        @SerialName("visitor") val visitorData: VisitorData,
        @SerialName("visit") val visitData: VisitData,
        @SerialName("visit_points") val responses: List<SurveyAnswer>,
        val overwrite: Boolean,
        val integrations: Map<String, @Serializable(with = IntegrationPayloadSerializer::class) IntegrationPayload>,
        @SerialName("disclaimer_accepted") val disclaimerAccepted: Boolean?,
        @SerialName("response_attributes") val responseAttributes: List<ResponseAttribute>?,
    ) : RespondentEvent

    /**
     * The event's own id is a separate key from survey_id, and all three keys are required when
     * decoding.
     */
    @Suppress("unused")
    @Serializable
    @SerialName("seen")
    data class SurveySeen(
        val id: String,
        @SerialName("survey_id") val surveyId: String,
        @SerialName("survey_first_seen") val surveyFirstSeen: Boolean,
    ) : RespondentEvent
}
