/*
 * Right-aligned back and submit buttons. Their clicks are wired once in init to the mutable onBack
 * and onSubmit callbacks, so rebinding only swaps the lambdas. bind sets the texts, the back
 * button's visibility, whether submit is enabled, and the alignment.
 */
package com.talsano.surveys.presentation.page

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.talsano.surveys.SurveyUiResources
import com.talsano.surveys.entities.survey.theme.ColorScheme
import unnamed.SubmitViewConfiguration

/**
 * The page's buttons: back (with navigation buttons, unless this is the first point) and submit,
 * enabled once the page is complete.
 */
class SurveyPageSubmitView(context: Context) : LinearLayout(context) {
    val backButton = Button(context)
    val submitButton = Button(context)
    var onSubmit: (() -> Unit)? = null
    var onBack: (() -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.END
        addView(backButton)
        addView(submitButton)
        backButton.setOnClickListener { onBack?.invoke() }
        submitButton.setOnClickListener { onSubmit?.invoke() }
    }

    fun applyTheme(resources: SurveyUiResources, colorScheme: ColorScheme) {
        // Both buttons take the theme's button color.
        submitButton.setTextColor(colorScheme.button)
        backButton.setTextColor(colorScheme.button)
    }

    fun bind(configuration: SubmitViewConfiguration, enabled: Boolean) {
        backButton.text = configuration.backButtonText
        submitButton.text = configuration.submitButtonText
        // Back shows only when hasNavigationButtons, isFirstSurveyPoint and
        // isFirstPointForFirstTime are all true; if any one is false, it is hidden.
        backButton.visibility = if (configuration.hasNavigationButtons && configuration.isFirstSurveyPoint &&
            configuration.isFirstPointForFirstTime) View.VISIBLE else View.GONE
        // A disabled submit button ignores taps, so onSubmit cannot fire until enabled is true.
        submitButton.isEnabled = enabled
        // forceCenter overrides the END gravity set in init on every bind.
        gravity = if (configuration.forceCenter) Gravity.CENTER_HORIZONTAL else Gravity.END
    }
}
