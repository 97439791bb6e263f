@file:JvmName("DisclaimerSettingsKt")

package com.talsano.surveys.entities.survey.questions

/**
 * The checkbox state sent with an answer: the accepted flag when the checkbox is shown, null when
 * the disclaimer has no checkbox to report.
 */
fun DisclaimerSettings.getCheckboxStateToSend(accepted: Boolean): Boolean? =
    if (checkboxVisible) accepted else null
