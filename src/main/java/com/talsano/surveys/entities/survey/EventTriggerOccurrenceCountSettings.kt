/*
 * Holds a count operator and its operand list of Long values, decoded with kotlinx.serialization.
 */
package com.talsano.surveys.entities.survey

import kotlinx.serialization.Serializable

@Serializable
data class EventTriggerOccurrenceCountSettings(
    val value: List<Long>,
    val operator: EventTriggerOccurrenceCountOperator
)
