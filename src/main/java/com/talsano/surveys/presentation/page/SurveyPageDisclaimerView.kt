/*
 * A horizontal row with a checkbox next to the disclaimer text. isChecked mirrors the box, and
 * onToggle reports changes. bind restores the state without firing onToggle.
 */
package com.talsano.surveys.presentation.page

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.talsano.surveys.SurveyUiResources
import com.talsano.surveys.entities.survey.theme.ColorScheme
import unnamed.DisclaimerConfiguration

/** The disclaimer under a survey page, with its checkbox when the survey shows one. */
class SurveyPageDisclaimerView(context: Context) : LinearLayout(context) {
    private val checkBox = CheckBox(context)
    private val text = TextView(context)
    var onToggle: ((Boolean) -> Unit)? = null
    var isChecked: Boolean = false
        private set

    init {
        orientation = HORIZONTAL
        addView(checkBox)
        addView(text)
        // The listener fires on every change, including programmatic ones, which is why bind
        // silences onToggle first.
        checkBox.setOnCheckedChangeListener { _, checked ->
            isChecked = checked
            onToggle?.invoke(checked)
        }
    }

    fun applyTheme(resources: SurveyUiResources, colorScheme: ColorScheme) {
        text.setTextColor(colorScheme.answer)
    }

    /** state holds IS_DISCLAIMER_CHECKBOX_CHECKED. */
    fun bind(configuration: DisclaimerConfiguration, state: Bundle) {
        text.text = configuration.settings.text
        // Hiding the checkbox leaves its checked state as it was.
        checkBox.visibility = if (configuration.settings.checkboxVisible) View.VISIBLE else View.GONE
        val checked = state.getBoolean("IS_DISCLAIMER_CHECKBOX_CHECKED")
        // The listener is swapped out only when the state really changes. onToggle is put back
        // afterwards, so restoring state never looks like a user toggle.
        if (checkBox.isChecked != checked) {
            val listener = onToggle
            onToggle = null
            checkBox.isChecked = checked
            onToggle = listener
        }
        // isChecked is set even when the box was already in that state.
        isChecked = checked
    }
}
