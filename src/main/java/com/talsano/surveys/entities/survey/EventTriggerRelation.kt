package com.talsano.surveys.entities.survey

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * How the property conditions of a trigger are combined: AND needs all of them to match, OR any
 * one of them.
 */
@Serializable
enum class EventTriggerRelation {
    @SerialName("and")
    AND,

    @SerialName("or")
    OR
}
