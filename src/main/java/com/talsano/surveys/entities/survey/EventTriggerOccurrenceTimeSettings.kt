/*
 * Holds a time operator, an optional period read from the serialized key "period", and a list of
 * date strings.
 */
package com.talsano.surveys.entities.survey

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EventTriggerOccurrenceTimeSettings(
    @SerialName("period")
    val periodMs: Long?,
    val dates: List<String>,
    val operator: EventTriggerOccurrenceTimeOperator
)
