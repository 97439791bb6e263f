/*
 * Shows one choice question and keeps its answer model in step with taps. bind rebuilds all answer
 * buttons from the item on every call, seeding their checked state from selectedAnswerIds, and
 * each button's listener writes back through item.toggle, refreshes the required hint and calls
 * onChanged. applyTheme recolours the text views immediately but only stores the scheme for answer
 * text, which is used when buttons are built, so it should come before bind for the answers to be
 * themed.
 */
package com.talsano.surveys.presentation.page

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.talsano.surveys.entities.survey.theme.ColorScheme
import unnamed.ChoicePageItem
import unnamed.MultipleChoicePageItem

/**
 * A choice question: its text, description, answers (radio buttons for one answer, check boxes for
 * several) and, while a mandatory question is unanswered, the "answer required" hint.
 */
class SurveyQuestionView(context: Context) : LinearLayout(context) {
    private val title = TextView(context)
    private val description = TextView(context)
    private val answers = RadioGroup(context)
    private val requiredHint = TextView(context)
    private var colorScheme: ColorScheme? = null

    init {
        orientation = VERTICAL
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        title.setTypeface(title.typeface, Typeface.BOLD)
        addView(title)
        addView(description)
        addView(answers)
        addView(requiredHint)
    }

    fun applyTheme(colorScheme: ColorScheme) {
        this.colorScheme = colorScheme
        title.setTextColor(colorScheme.question)
        description.setTextColor(colorScheme.question)
        requiredHint.setTextColor(colorScheme.button)
    }

    fun bind(item: ChoicePageItem, onChanged: () -> Unit) {
        title.text = item.texts.headline
        description.text = item.texts.description
        // An empty description takes no space.
        description.visibility = if (item.texts.description.isEmpty()) View.GONE else View.VISIBLE
        answers.removeAllViews()
        for (answer in item.point.answers) {
            // Check boxes for a multiple-choice item; otherwise radio buttons, which the
            // RadioGroup keeps to one checked at a time.
            val button: CompoundButton = if (item is MultipleChoicePageItem) CheckBox(context) else RadioButton(context)
            button.text = answer.possibleAnswer
            // RadioGroup tracks its checked button by id, so each radio needs its own id for the
            // exclusive checking to work.
            button.id = View.generateViewId()
            colorScheme?.let { button.setTextColor(it.answer) }
            // Set before the listener is attached, so restoring the selection is not reported back
            // to the item.
            button.isChecked = item.selectedAnswerIds.contains(answer.id)
            // In a RadioGroup, picking a new radio also unchecks the previous one, so this
            // listener fires twice: checked=false for the old answer and checked=true for the new
            // one.
            button.setOnCheckedChangeListener { _, checked ->
                item.toggle(answer.id, checked)
                updateHint(item)
                onChanged()
            }
            answers.addView(button)
        }
        updateHint(item)
    }

    private fun updateHint(item: ChoicePageItem) {
        requiredHint.text = item.texts.answerRequiredText
        // The hint shows only while the item is invalid and it has a hint text.
        requiredHint.visibility = if (!item.isValid() && item.texts.answerRequiredText.isNotEmpty()) View.VISIBLE else View.GONE
    }
}
