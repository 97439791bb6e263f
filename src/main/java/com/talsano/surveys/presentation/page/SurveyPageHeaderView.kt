/*
 * A vertical header holding a close button, an optional logo, a progress bar from 0 to 100, and a
 * row of language labels. applyTheme stores the resources and colors that bind reads later. If
 * bind runs first, the logo is not loaded and the labels keep their default text color.
 */
package com.talsano.surveys.presentation.page

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.solvirel.app.reader0.docs.R
import com.talsano.surveys.SurveyUiResources
import com.talsano.surveys.entities.survey.theme.ColorScheme
import unnamed.HeaderConfiguration

/**
 * The top of a survey page: the close button, the theme's logo, the progress bar and, for
 * translated surveys, the languages to pick from (the selected one is not clickable).
 */
class SurveyPageHeaderView(context: Context) : LinearLayout(context) {
    /**
     * Public so the owner can attach the close action.
     */
    val closeButton = TextView(context)
    private val logo = ImageView(context)
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    private val languages = LinearLayout(context)
    private var resources: SurveyUiResources? = null
    private var colorScheme: ColorScheme? = null
    var onLanguageSelected: ((String) -> Unit)? = null

    init {
        orientation = VERTICAL
        closeButton.text = "\u2715"
        // The content description gives screen readers a spoken label for the glyph.
        closeButton.contentDescription = context.getString(R.string.talsano_close_survey)
        closeButton.gravity = Gravity.END
        addView(closeButton, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(logo, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // With max set to 100, progress acts as a percentage.
        progressBar.max = 100
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(languages)
    }

    fun applyTheme(resources: SurveyUiResources, colorScheme: ColorScheme) {
        this.resources = resources
        this.colorScheme = colorScheme
        closeButton.setTextColor(colorScheme.question)
    }

    fun bind(configuration: HeaderConfiguration) {
        val logoUrl = configuration.themeSettings.logoUrl
        // A null or empty URL hides the logo instead of trying to load it.
        if (logoUrl.isNullOrEmpty()) {
            logo.visibility = View.GONE
        } else {
            logo.visibility = View.VISIBLE
            resources?.imageLoader?.load(logoUrl, logo)
        }
        progressBar.visibility = if (configuration.showProgressBar) View.VISIBLE else View.GONE
        // toInt drops any fractional part; for example, 66.7 would show as 66.
        progressBar.progress = configuration.progress.toInt()
        // Labels are rebuilt on every bind, and clearing them first prevents duplicates.
        languages.removeAllViews()
        languages.visibility = if (configuration.languageSelectorEnabled) View.VISIBLE else View.GONE
        if (configuration.languageSelectorEnabled) {
            for (code in configuration.availableLanguages) {
                val label = TextView(context)
                // Codes are shown in uppercase; for example, "de" becomes "DE".
                label.text = code.uppercase()
                // The right padding is 24 raw pixels, not dp.
                label.setPadding(0, 0, 24, 0)
                // The selected language is drawn in the button color and the others in the answer
                // color. Before applyTheme, no color is set.
                colorScheme?.let { label.setTextColor(if (code == configuration.selectedLanguage) it.button else it.answer) }
                // The selected label gets no click listener, so tapping the current language does
                // nothing.
                if (code != configuration.selectedLanguage) {
                    label.setOnClickListener { onLanguageSelected?.invoke(code) }
                }
                languages.addView(label)
            }
        }
    }
}
