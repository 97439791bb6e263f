/*
 * Merges another suggestion's property keys into this one.
 */
@file:JvmName("EventSuggestionKt")

package com.talsano.surveys.entities.models

fun EventSuggestion.withMergedPropertiesFrom(other: EventSuggestion): EventSuggestion {
    // toSet drops repeats in first-seen order, so [a, b] plus [b, c] gives [a, b, c].
    return copy(properties = (properties + other.properties).toSet().toList())
}
