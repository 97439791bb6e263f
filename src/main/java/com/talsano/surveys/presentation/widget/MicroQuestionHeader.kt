/*
 * Stacks a question's title, required note and description vertically, each in its own text view.
 * bind sets the texts and hides any part with blank text, while applyTheme sets the fonts from the
 * font manager and the question colour on all three; the two calls touch separate properties, so
 * their order does not matter.
 */
package com.talsano.surveys.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.talsano.surveys.entities.survey.theme.ColorScheme
import unnamed.FontWeight
import unnamed.ImageResources
import unnamed.QuestionHeaderBindingData

/**
 * Header of a micro survey question: the question text in bold, the "answer required" note of a
 * mandatory question and the description, each hidden when it has no text.
 */
class MicroQuestionHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Fixed sizes in sp: 18 for the title, 12 for the required note, 14 for the description.
     */
    private val titleView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
    }
    private val requiredView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
    }
    private val descriptionView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    }

    init {
        orientation = VERTICAL
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(requiredView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(descriptionView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun bind(data: QuestionHeaderBindingData) {
        titleView.text = data.title
        // Blank means empty or whitespace only, so a title of spaces is hidden too.
        titleView.visibility = if (data.title.isNotBlank()) View.VISIBLE else View.GONE
        requiredView.text = data.requiredText
        // The note needs both a mandatory question and non-blank text; a mandatory question with
        // an empty note shows nothing.
        requiredView.visibility =
            if (data.isMandatory && data.requiredText.isNotBlank()) View.VISIBLE else View.GONE
        descriptionView.text = data.description
        descriptionView.visibility = if (data.description.isNotBlank()) View.VISIBLE else View.GONE
    }

    fun applyTheme(resources: ImageResources, colorScheme: ColorScheme) {
        // Bold for the title, regular for the other two, all three in the question colour.
        titleView.typeface = resources.fontManager.getTypeface(context, FontWeight.BOLD)
        titleView.setTextColor(colorScheme.question)
        requiredView.typeface = resources.fontManager.getTypeface(context, FontWeight.REGULAR)
        requiredView.setTextColor(colorScheme.question)
        descriptionView.typeface = resources.fontManager.getTypeface(context, FontWeight.REGULAR)
        descriptionView.setTextColor(colorScheme.question)
    }
}
