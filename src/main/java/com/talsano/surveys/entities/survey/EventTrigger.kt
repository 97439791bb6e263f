package com.talsano.surveys.entities.survey

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An app event that can fire a survey. The event named eventName fires it when its properties
 * match (combined by relation; no properties always match) and, when given, the occurrence count
 * and occurrence time conditions hold.
 */
@Serializable
data class EventTrigger(
    @SerialName("event_name")
    val eventName: String,
    val properties: List<EventTriggerProperty> = emptyList(),
    val relation: EventTriggerRelation = EventTriggerRelation.AND,
    @SerialName("occurrence_count")
    val occurrenceCountSettings: EventTriggerOccurrenceCountSettings? = null,
    @SerialName("occurrence_time")
    val occurrenceTimeSettings: EventTriggerOccurrenceTimeSettings? = null
)
