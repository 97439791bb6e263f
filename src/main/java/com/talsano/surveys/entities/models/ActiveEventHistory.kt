/*
 * A serializable record of how often a named event occurred and when it was first and last seen,
 * stored under snake_case JSON keys.
 */
package com.talsano.surveys.entities.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.ActiveEvent

@Serializable
data class ActiveEventHistory(
    @SerialName("event_name") val eventName: String,
    @SerialName("occurrence_count") val occurrenceCount: Long,
    @SerialName("first_occurrence_ms") val firstOccurrenceMs: Long,
    @SerialName("last_occurrence_ms") val lastOccurrenceMs: Long,
) {
    companion object {
        fun fromActiveEvent(activeEvent: ActiveEvent): ActiveEventHistory {
            // A single event counts once, so an event at 5000 ms gives count 1, first 5000 and
            // last 5000.
            return ActiveEventHistory(
                eventName = activeEvent.name,
                occurrenceCount = 1,
                firstOccurrenceMs = activeEvent.timestampMs,
                lastOccurrenceMs = activeEvent.timestampMs,
            )
        }
    }
}
