package com.talsano.surveys.entities.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A contacts request waiting to be sent for one user (id and key) and respondent. Actions are
 * queued, stored and removed by equality once sent, so every subtype is a data class.
 */
@Serializable
sealed class ContactAction {
    abstract val userId: String
    abstract val userKey: String
    abstract val respondentUuid: String

    @Serializable
    @SerialName("verify_user")
    data class VerifyUser(
        override val userId: String,
        override val userKey: String,
        override val respondentUuid: String
    ) : ContactAction()

    @Serializable
    @SerialName("set_attributes")
    data class SetAttributes(
        override val userId: String,
        override val userKey: String,
        override val respondentUuid: String,
        val attributes: List<Attribute>
    ) : ContactAction() {
        /**
         * timestampMs is when the attribute was set; null lets the backend use the arrival time.
         */
        @Serializable
        data class Attribute(
            val name: String,
            val value: String,
            val timestampMs: Long? = System.currentTimeMillis()
        )
    }

    /**
     * isScheduled marks a batch already handed to the sender, so no further events are merged
     * into it.
     */
    @Serializable
    @SerialName("invoke_event")
    data class InvokeEvent(
        override val userId: String,
        override val userKey: String,
        override val respondentUuid: String,
        val events: List<Event>,
        val isScheduled: Boolean = false
    ) : ContactAction() {
        @Serializable
        data class Event(
            val name: String,
            val properties: Map<String, String> = emptyMap(),
            val timestampMs: Long = System.currentTimeMillis()
        )
    }

    @Serializable
    @SerialName("survey_interaction")
    data class SurveyInteraction(
        override val userId: String,
        override val userKey: String,
        override val respondentUuid: String,
        val interactions: List<Interaction>
    ) : ContactAction() {
        @Serializable
        data class Interaction(
            val surveyId: String,
            val timestampMs: Long,
            val type: SurveyInteractionType
        )
    }

    @Serializable
    enum class SurveyInteractionType {
        SEEN,
        ANSWERED,
        COMPLETED,
        CLOSED
    }
}
