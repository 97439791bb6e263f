package com.talsano.surveys.entities.survey.translations

/**
 * A survey entity that can be rendered in another language. translatedWith returns a copy with
 * the texts of translation applied; a null translation, or missing texts in it, keep the original.
 */
interface Translatable<T, R> {
    fun translatedWith(translation: T?): R
}
