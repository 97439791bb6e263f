package com.talsano.surveys.entities.survey

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A condition on one property of an app event: the event's value for name is compared with value
 * using propertyOperator.
 */
@Serializable
data class EventTriggerProperty(
    val name: String,
    val value: String,
    @SerialName("operator")
    val propertyOperator: EventTriggerPropertyOperator
)
