/*
 * Carries a validation result plus a flag hiding the default submit button.
 */
package com.talsano.surveys.entities.models

data class QuestionValidationState(
    val isSuccess: Boolean,
    val hideDefaultSubmitButton: Boolean
)
