/*
 * Lists the comparisons allowed on when an event occurred, using snake_case serialized names,
 * without the equality or strict forms.
 */
package com.talsano.surveys.entities.survey

import kotlinx.serialization.SerialName

enum class EventTriggerOccurrenceTimeOperator {
    @SerialName("is_greater_than_or_equal")
    IS_GREATER_THAN_OR_EQUAL,

    @SerialName("is_less_than_or_equal")
    IS_LESS_THAN_OR_EQUAL,

    @SerialName("is_between")
    IS_BETWEEN,

    @SerialName("is_not_between")
    IS_NOT_BETWEEN
}
