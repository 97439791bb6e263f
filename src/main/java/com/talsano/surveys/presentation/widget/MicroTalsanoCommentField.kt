/*
 * A labelled, multi-line comment input that reports every text change through one callback. A
 * TextWatcher fixed in init forwards each edit to onCommentChanged; setup (and its alias bind)
 * detaches that callback while it writes text programmatically and attaches the new one
 * afterwards, so only user edits reach it. Theming has two entries: applyTheme sets fonts and uses
 * the question and answer colours, applyColorScheme uses the answer colour for both; both end in
 * applyColors, which replaces the input's background with a new rounded, bordered drawable.
 */
package com.talsano.surveys.presentation.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.solvirel.app.reader0.docs.R
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import styling.ColorUtils
import unnamed.FontWeight
import unnamed.ImageResources

/**
 * Optional comment of a micro survey answer: a label over a multi-line input. Every change of
 * the text is handed to the callback given to setup / bind.
 */
open class MicroTalsanoCommentField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val labelView = TextView(context)
    private val inputView = EditText(context).apply {
        gravity = Gravity.TOP or Gravity.START
        // Text starts at the top-left and the box is at least the comment input height from the
        // dimension resources.
        minHeight = resources.getDimensionPixelSize(R.dimen.talsano_micro_input_height_comment_nested)
    }
    /**
     * Null until setup is called, so edits made before that are not reported.
     */
    private var onCommentChanged: ((String) -> Unit)? = null

    init {
        orientation = VERTICAL
        addView(labelView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(inputView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        inputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is reported as an empty string.
                onCommentChanged?.invoke(s?.toString().orEmpty())
            }
        })
    }

    /** The label is hidden when blank. */
    fun setLabel(label: String) {
        labelView.text = label
        labelView.visibility = if (label.isBlank()) GONE else VISIBLE
    }

    fun setInputHint(hint: String) {
        inputView.hint = hint
    }

    /**
     * Shows text and reports later edits to onCommentChanged. The callback is attached after the
     * text is set, so setting it is not reported back.
     */
    fun setup(text: String, onCommentChanged: (String) -> Unit) {
        // Cleared first so the setText below does not trigger the previous or the new callback.
        this.onCommentChanged = null
        // Skipping identical text keeps the cursor where it is, since setText resets the
        // selection.
        if (inputView.text.toString() != text) {
            inputView.setText(text)
        }
        this.onCommentChanged = onCommentChanged
    }

    /**
     * Same behaviour as setup.
     */
    fun bind(text: String, onCommentChanged: (String) -> Unit) = setup(text, onCommentChanged)

    fun applyTheme(resources: ImageResources, colorScheme: ColorScheme) {
        labelView.typeface = resources.fontManager.getTypeface(context, FontWeight.REGULAR)
        inputView.typeface = resources.fontManager.getTypeface(context, FontWeight.REGULAR)
        // Label in the question colour, input in the answer colour.
        applyColors(colorScheme.question, colorScheme.answer)
    }

    fun applyColorScheme(colorScheme: MicroColorScheme) {
        // With a micro scheme both label and input use its answer colour.
        applyColors(colorScheme.answer, colorScheme.answer)
    }

    private fun applyColors(labelColor: Int, answerColor: Int) {
        labelView.setTextColor(labelColor)
        inputView.setTextColor(answerColor)
        // The hint is the answer colour at half opacity.
        inputView.setHintTextColor(ColorUtils.withOpacity(answerColor, 0.5f))
        inputView.background = GradientDrawable().apply {
            cornerRadius = context.resources.getDimension(R.dimen.talsano_micro_input_border_radius)
            // Fill is the answer colour at the answer-background opacity; the border uses the full
            // answer colour.
            setColor(ColorUtils.withOpacity(answerColor, MicroColorControlOpacity.AnswerBackground.opacityValue))
            setStroke(context.resources.getDimensionPixelSize(R.dimen.talsano_micro_border_width_default), answerColor)
        }
    }
}
