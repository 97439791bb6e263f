/*
 * Describes an event by its name and the keys of its properties.
 */
package com.talsano.surveys.entities.models

import unnamed.ActiveEvent

data class EventSuggestion(val name: String, val properties: List<String>) {
    companion object {
        fun fromActiveEvent(activeEvent: ActiveEvent): EventSuggestion {
            return EventSuggestion(
                name = activeEvent.name,
                properties = activeEvent.properties.keys.toList()
            )
        }
    }
}
