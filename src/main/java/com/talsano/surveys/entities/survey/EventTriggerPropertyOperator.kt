/*
 * Lists comparisons for event properties; unlike the occurrence operators, these entries have no
 * @SerialName mapping.
 */
package com.talsano.surveys.entities.survey

enum class EventTriggerPropertyOperator {
    IS_EQUAL,
    IS_NOT_EQUAL,
    CONTAINS,
    DOES_NOT_CONTAIN,
    EXISTS,
    DOES_NOT_EXIST,
    ANY
}
