/*
 * Defines the kotlinx.serialization wire models for the contacts API, with JSON keys renamed
 * through SerialName where they differ from the Kotlin names. Metadata is built through the
 * companion helper, and SurveyInteraction can be built directly from a domain interaction.
 */
package com.talsano.surveys.infrastructure.network.contacts

import com.talsano.surveys.entities.models.ContactAction
import com.talsano.surveys.infrastructure.network.UserAgentBuilder
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

internal class ContactsApiModels {
    companion object {
        /**
         * Pairs the caller's version with a user agent from UserAgentBuilder, calling build()
         * again on every call.
         */
        fun buildMetadata(version: String) = Metadata(
            version,
            UserAgentBuilder.build()
        )
    }

    @Serializable
    data class Metadata(
        val version: String,
        @SerialName("user_agent")
        val userAgent: String
    )

    @Serializable
    data class User(
        val id: String,
        val key: String
    )

    @Serializable
    data class Respondent(
        val uuid: String
    )

    /**
     * The timestamp may be null here, unlike Event and SurveyInteraction, where it is required.
     */
    @Serializable
    data class Attribute(
        val name: String,
        val value: String,
        @SerialName("timestamp")
        val timestampMs: Long?
    )

    @Serializable
    data class Event(
        val name: String,
        @SerialName("timestamp")
        val timestampMs: Long
    )

    @Serializable
    enum class SurveyInteractionType {
        /**
         * Each constant is written as its lowercase name, so COMPLETED encodes as "completed".
         */
        @SerialName("seen")
        SEEN,
        @SerialName("answered")
        ANSWERED,
        @SerialName(value = "completed")
        COMPLETED,
        @SerialName("closed")
        CLOSED
    }

    @Serializable
    data class SurveyInteraction(
        val id: String,
        @SerialName("timestamp")
        val timestampMs: Long,
        val type: SurveyInteractionType
    ) {
        /**
         * Copies the survey id and timestamp unchanged and converts the domain type with
         * toApiModel.
         */
        constructor(interaction: ContactAction.SurveyInteraction.Interaction) : this(
            interaction.surveyId,
            interaction.timestampMs,
            interaction.type.toApiModel()
        )
    }
}
