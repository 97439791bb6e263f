package com.talsano.surveys.entities.colors

/**
 * Opacities (0 transparent to 1 opaque) at which the answer color of a micro survey is laid over
 * its background for the different controls.
 */
enum class MicroColorControlOpacity(val opacityValue: Float) {
    /** Fill of an answer tile (numerical, single and multiple choice rows). */
    AnswerBackground(0.1f),

    /** Band behind the selected row of the date wheels. */
    DatePickerOverlay(0.1f),

    /** Fill of the highlighted entry in the language selector. */
    SelectedLanguageItemBackground(0.2f),
}
