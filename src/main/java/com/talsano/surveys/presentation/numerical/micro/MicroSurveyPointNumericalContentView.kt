/*
 * Shows a numerical rating question as a row or column of tappable answer items, with optional end
 * legends and a comment field, and turns the chosen item into a SurveyAnswer. applyTheme has to
 * run before bindData, because building the items reads the font manager and color scheme that
 * applyTheme stores. bindData stores the binding data, inflates the list for the chosen
 * orientation, restores the selection and comment from a saved Bundle, and sets up the legends and
 * comment field. A tap rebinds every item so only the tapped one looks selected, then fires both
 * callbacks. getCurrentUiState writes the Bundle keys that bindData and findSelectedAnswer read
 * back.
 */
package com.talsano.surveys.presentation.numerical.micro

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.solvirel.app.reader0.docs.R
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.rating.numerical.SurveyPointNumericalSettings
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.presentation.widget.MicroQuestionHeader
import com.talsano.surveys.presentation.widget.MicroTalsanoCommentField
import kotlinx.coroutines.launch
import unnamed.AnswerDrawableFactory
import unnamed.FontWeight
import unnamed.ImageResources
import unnamed.NumericalBindingData
import unnamed.delayCoroutine
import unnamed.isTouchExplorationEnabled
import unnamed.requestInputFocus

internal class MicroSurveyPointNumericalContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Receives the result of toSurveyAnswer, so the comment in it is whatever was typed when the
     * item was tapped.
     */
    var onAnswerSelected: ((SurveyAnswer) -> Unit)? = null

    /**
     * Fired after onAnswerSelected on every tap, with no arguments.
     */
    var onValidationStateUpdate: (() -> Unit)? = null

    private lateinit var bindingData: NumericalBindingData
    private lateinit var viewDependencies: ImageResources
    private lateinit var colorScheme: ColorScheme

    private val header: MicroQuestionHeader
    private lateinit var answerContainer: LinearLayout

    private val answersHost: FrameLayout
    private val legendLeft: TextView
    private val legendRight: TextView

    private val commentField: MicroTalsanoCommentField

    /**
     * Set from saved state in setupList and by item taps, and matched against items by equality in
     * bindAnswerView.
     */
    var selectedAnswer: QuestionPointAnswer? = null
        private set

    /**
     * Set in setupList; it picks the list and item layouts, the label view ids, whether margins
     * and legends are applied, and what text the labels show.
     */
    private var isVertical = false

    /**
     * Position i in this list matches child i of answerContainer, and the click handler and
     * refreshAnswer depend on that to find answers from views.
     */
    private lateinit var orderedAnswers: List<QuestionPointAnswer>

    /**
     * Restored from the saved Bundle in bindData and then kept current by the comment field's
     * change callback.
     */
    var commentFieldText = ""
        private set

    init {
        val rootView = inflate(context, R.layout.view_micro_survey_point_numerical_content, this)
        header = rootView.findViewById(R.id.view_micro_survey_point_numerical_content_header)
        answersHost = rootView.findViewById(R.id.view_micro_survey_point_numerical_content_answers_host)
        legendLeft = rootView.findViewById(R.id.view_micro_question_legend_label_left)
        legendRight = rootView.findViewById(R.id.view_micro_question_legend_label_right)
        commentField = rootView.findViewById(R.id.view_micro_survey_point_numerical_content_comment_field)
    }

    /**
     * Launched from an item tap in the view tree's lifecycle scope; it waits 250 ms through
     * delayCoroutine before it asks the field for input focus.
     */
    private suspend fun focusCommentFieldAfterDelay() {
        // No automatic focus while touch exploration is active
        if (context.isTouchExplorationEnabled()) {
            return
        }
        delayCoroutine(250)
        commentField.requestInputFocus()
    }

    private val surveyPoint: SurveyQuestionSurveyPoint
        get() = bindingData.surveyPoint

    /**
     * The cast throws ClassCastException if the survey point holds settings of another type.
     */
    private val surveyPointSettings: SurveyPointNumericalSettings
        get() = surveyPoint.settings as SurveyPointNumericalSettings

    /**
     * Reads isVertical, so it only gives the right label once setupList has chosen the
     * orientation.
     */
    private fun setupAnswerItemView(answerView: View) {
        val textViewId = if (isVertical) {
            R.id.item_micro_numerical_vertical_label
        } else {
            R.id.item_micro_numerical_horizontal_label
        }
        val textView = answerView.findViewById<TextView>(textViewId)
        textView.typeface = viewDependencies.fontManager.getTypeface(
            answerView.context,
            FontWeight.REGULAR
        )
        textView.setTextColor(colorScheme.answer)
    }

    private fun setupAsLegendText(textView: TextView) {
        textView.typeface = viewDependencies.fontManager.getTypeface(
            context = textView.context,
            fontWeight = FontWeight.REGULAR
        )
        textView.setTextColor(colorScheme.answer)
    }

    private fun setupList(savedUiState: Bundle?) {
        // Vertical only for more than five answers on a screen that is not wide. For example, 11
        // answers (0–10) on a phone give a column, 5 answers give a row, and any count on a wide
        // screen gives a row.
        isVertical = surveyPoint.answers.size > 5 && !resources.getBoolean(R.bool.isWideScreen)

        val orientationLayoutResId = if (isVertical) {
            R.layout.view_micro_survey_point_numerical_answers_vertical
        } else {
            R.layout.view_micro_survey_point_numerical_answers_horizontal
        }

        // Clearing the host first means a second bindData replaces the list rather than inflating
        // another one beside it.
        answersHost.removeAllViews()
        LayoutInflater.from(context).inflate(orientationLayoutResId, answersHost, true)

        answerContainer = answersHost.findViewById(R.id.view_micro_survey_point_numerical_content_container)

        // In vertical mode the order is reversed, so answers [1..7] show 7 at the top and 1 at the
        // bottom.
        orderedAnswers = if (isVertical) {
            surveyPoint.answers.reversed()
        } else {
            surveyPoint.answers
        }

        // The selection is restored before the items are built, so bindAnswerView marks the saved
        // answer as selected on the first pass.
        selectedAnswer = findSelectedAnswer(savedUiState)

        orderedAnswers.forEachIndexed { index, answer ->
            val resourceId = if (isVertical) {
                R.layout.item_micro_numerical_vertical
            } else {
                R.layout.item_micro_numerical_horizontal
            }
            val answerView = LayoutInflater.from(context).inflate(
                resourceId,
                answerContainer,
                false
            )

            setupAnswerItemView(answerView)
            bindAnswerView(answerView, answer)

            // Half the spacing dimension goes on each inner side. With 8 px and three items the
            // start/end margins are (0,4), (4,4) and (4,0), which gives 8 px gaps and flush outer
            // edges.
            if (!isVertical) {
                val total = getResources()
                    .getDimensionPixelSize(R.dimen.talsano_micro_question_numerical_horizontal_item_spacing)
                val spacing = total / 2
                val isLast = index == orderedAnswers.size - 1
                val marginLeft = if (index == 0) 0 else spacing
                val marginRight = if (isLast) 0 else spacing
                val params = answerView.getLayoutParams() as LinearLayout.LayoutParams

                // Preserve top and bottom margins from the inflated layout params before overwriting start/end.
                val topMargin = params.topMargin
                val bottomMargin = params.bottomMargin

                params.setMarginStart(marginLeft)
                params.topMargin = topMargin
                params.setMarginEnd(marginRight)
                params.bottomMargin = bottomMargin
                answerView.setLayoutParams(params)
            }

            answerContainer.addView(answerView)
        }
    }

    private fun bindAnswerView(
        answerView: View,
        answer: QuestionPointAnswer
    ) {
        val labelId = if (isVertical) {
            R.id.item_micro_numerical_vertical_label
        } else {
            R.id.item_micro_numerical_horizontal_label
        }
        val label = answerView.findViewById<TextView>(labelId)
        // Compared by equality with the current selection. After a tap every item is rebound, so
        // only the tapped answer matches.
        val selected = selectedAnswer == answer
        answerView.setSelected(selected)
        answerView.setBackground(AnswerDrawableFactory.buildAnswerDrawable(
            context = answerView.context,
            colorScheme = colorScheme,
            selected = selected
        ))

        // The vertical list has no legend row, so the full label carries the legend text. The
        // horizontal list shows the bare value and puts the full label in the content description
        // for screen readers.
        if (isVertical) {
            label.setText(getAnswerLabel(answer))
        } else {
            label.setText(answer.possibleAnswer)
            label.setContentDescription(getAnswerLabel(answer))
        }

        // Rebinding every child also replaces each child's click listener, and the index of each
        // child maps it back to its answer in orderedAnswers.
        answerView.setOnClickListener {
            selectedAnswer = answer
            if (bindingData.isCommentEnabled()) {
                commentField.setVisibility(
                    View.VISIBLE
                )
                // If no lifecycle owner is found, the field is still shown but gets no automatic
                // focus.
                findViewTreeLifecycleOwner()?.lifecycleScope?.launch { focusCommentFieldAfterDelay() }
            }
            answerContainer.children.forEach { child ->
                bindAnswerView(
                    answerView = child,
                    answer = orderedAnswers[answerContainer.indexOfChild(child)]
                )
            }
            onAnswerSelected?.invoke(toSurveyAnswer(answer))
            onValidationStateUpdate?.invoke()
        }
    }

    /**
     * Needs applyTheme first; otherwise the lateinit viewDependencies and colorScheme throw
     * UninitializedPropertyAccessException when the items are set up.
     */
    internal fun bindData(bindingData: NumericalBindingData, savedUiState: Bundle?) {
        this.bindingData = bindingData

        header.bind(bindingData.headerData)
        setupList(savedUiState)

        val leftLabel = surveyPointSettings.leftText.orEmpty()
        legendLeft.text = leftLabel
        // Hidden in vertical mode, where getAnswerLabel adds the legend text to the first and last
        // items instead.
        legendLeft.visibility =
            if (!isVertical && leftLabel.isNotBlank()) View.VISIBLE else View.GONE

        val rightLabel = surveyPointSettings.rightText.orEmpty()
        legendRight.text = rightLabel
        legendRight.visibility =
            if (!isVertical && rightLabel.isNotBlank()) View.VISIBLE else View.GONE

        // Restored before commentField.setup below, so the field starts with the saved text.
        commentFieldText = savedUiState?.getString(ARG_COMMENT_FIELD_TEXT).orEmpty()

        commentField.setLabel(surveyPointSettings.commentLabel.orEmpty())
        commentField.setInputHint(
            bindingData.commentHint.ifEmpty {
                resources.getString(R.string.talsano_input_text_placeholder)
            }
        )
        // Checks the same saved Bundle that setupList just used for selectedAnswer, so the field
        // shows only when a restored answer exists.
        val showCommentField =
            bindingData.isCommentEnabled() &&
                findSelectedAnswer(savedUiState) != null
        commentField.setVisibility(
            if (showCommentField) {
                View.VISIBLE
            } else {
                View.GONE
            }
        )
        commentField.setup(
            text = commentFieldText,
            onCommentChanged = ::onCommentChanged
        )
    }

    private fun onCommentChanged(comment: String) {
        commentFieldText = comment
    }

    /**
     * Surrounding whitespace is trimmed, and blank or disabled comments become null. For example,
     * "  great " becomes "great" and "   " becomes null.
     */
    internal fun toSurveyAnswer(answer: QuestionPointAnswer): SurveyAnswer {
        val trimmedComment =
            if (commentFieldText.isNotBlank() &&
                bindingData.isCommentEnabled()
            ) {
                commentFieldText.trim()
            } else {
                null
            }
        return SurveyAnswer().apply {
            questionAnswerId = answer.id
            this.answer = answer.possibleAnswer
            comment = trimmedComment
        }
    }

    /**
     * Matches by id against the first and last entries of surveyPoint.answers in their original
     * order, so in vertical mode the first answer, shown at the bottom, gets the left text. With
     * answers 0–10 and leftText "Not likely", 0 reads "0 - Not likely" and 5 reads "5". With a
     * single answer the first branch wins, and only the left text is added.
     */
    internal fun getAnswerLabel(answer: QuestionPointAnswer): String {
        val answerText = answer.possibleAnswer.orEmpty()
        val allAnswers = surveyPoint.answers
        val settings = surveyPointSettings
        val orderedIndex = answer.id

        return when (orderedIndex) {
            allAnswers.firstOrNull()?.id -> {
                val left = settings.leftText?.takeIf { it.isNotBlank() }
                if (left != null) {
                    "$answerText - $left"
                } else {
                    answerText
                }
            }

            allAnswers.lastOrNull()?.id -> {
                val right = settings.rightText?.takeIf { it.isNotBlank() }
                if (right != null) {
                    "$answerText - $right"
                } else {
                    answerText
                }
            }

            else -> answerText
        }
    }

    /**
     * Stores the resources and scheme that setupList later uses for the answer items, and themes
     * the header, legends and comment field now.
     */
    internal fun applyTheme(
        dependencies: ImageResources,
        scheme: ColorScheme
    ) {
        viewDependencies = dependencies
        colorScheme = scheme

        header.applyTheme(dependencies, scheme)

        setupAsLegendText(legendLeft)
        setupAsLegendText(legendRight)

        commentField.applyTheme(dependencies, scheme)
    }

    /**
     * For an answer not in the list, indexOf returns -1 and getChildAt returns null, so the method
     * returns without doing anything.
     */
    internal fun refreshAnswer(answer: QuestionPointAnswer) {
        val index = orderedAnswers.indexOf(answer)
        val view = answerContainer.getChildAt(index) ?: return
        bindAnswerView(view, answer)
    }

    /**
     * Returns an empty list until an answer is selected, and otherwise one answer carrying the
     * current comment.
     */
    internal fun getAnswer(): List<SurveyAnswer> {
        val answer = selectedAnswer ?: return emptyList()
        return listOf(toSurveyAnswer(answer))
    }

    /**
     * The answer id is written only when there is a selection, but the comment text is always
     * written, even when empty.
     */
    internal fun getCurrentUiState(): Bundle {
        val bundle = Bundle()
        selectedAnswer?.let { bundle.putLong(ARG_SELECTED_ANSWER_ID, it.id) }
        bundle.putString(ARG_COMMENT_FIELD_TEXT, commentFieldText)
        return bundle
    }

    /**
     * The containsKey check matters because getLong returns 0 for a missing key, which would
     * otherwise pick an answer whose id is 0.
     */
    private fun findSelectedAnswer(savedUiState: Bundle?): QuestionPointAnswer? {
        return savedUiState
            ?.takeIf { bundle ->
                bundle.containsKey(ARG_SELECTED_ANSWER_ID)
            }
            ?.getLong(ARG_SELECTED_ANSWER_ID)
            ?.let { selectedId ->
                surveyPoint.answers.firstOrNull { it.id == selectedId }
            }
    }

    /**
     * These keys are shared by getCurrentUiState, findSelectedAnswer and bindData, so renaming one
     * breaks restoring saved state.
     */
    private companion object {
        const val ARG_SELECTED_ANSWER_ID = "SELECTED_ANSWER_ID"
        const val ARG_COMMENT_FIELD_TEXT = "COMMENT_FIELD_TEXT"
    }
}
