/*
 * Arranges tag buttons left to right in lines, starting a new line when the next button would pass
 * the given width. Each line gets a bottom Barrier that references its buttons, and the next line
 * is constrained below that barrier, so it clears the tallest button. Each call rebuilds all
 * buttons from tags, restoring the checked state read beforehand.
 */
package com.solvirel.app.ui.tagselector

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.solvirel.app.reader0.docs.R
import unnamed.IntHolder

class TagButtonFlowSelector : TagButtonSelector {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val tagMarginTop: Int = context.resources.getDimensionPixelSize(R.dimen.tag_button_margin_top)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun layoutButtons(parentWidth: Int) {
        if(tags.isEmpty()) {
            return
        }

        // Id of the previous button on the current line, 0 at the start of a line
        val tracker = IntHolder(DEFAULT_INDEX)
        // An UNSPECIFIED spec lets each button report its natural width for the wrap test.
        val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        var currentLineWidth = 0
        var previousEndId = 0
        lateinit var barrier: Barrier
        // Read before removeAllViews, since the checked state lives only in the old buttons.
        val selected = getSelectedTags()

        removeAllViews()

        for (tag in tags) {
            val leftMargin = if (tracker.value == 0) { 0 } else { context.resources.getDimensionPixelSize(R.dimen.tag_button_margin_left) }
            val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                this.leftMargin = leftMargin
            }
            val tagButton = TagButton(context).apply {
                id = View.generateViewId()
                layoutParams = params
                text = tag
                measure(measureSpec, measureSpec)
                isChecked = selected.contains(tag)
                setOnCheckedChangeListener { buttonView, isChecked ->
                    onSelectChangedCallback?.invoke(buttonView.text.toString(), isChecked)
                }
            }

            // Wrap to a new line placed below the barrier of the current line
            if (currentLineWidth + leftMargin + tagButton.measuredWidth > parentWidth && tracker.value != 0) {
                // A line wraps only if it already holds a button, so a button wider than
                // parentWidth sits alone. Example: width 300, margin 8, three 100-wide buttons
                // give 100, then 208, then 316 > 300, so the third starts a new line.
                tracker.value = 0
                barrier.run {
                    currentLineWidth = 0
                    // Here barrier is still the finished line's, so its id becomes the top anchor
                    // of the new line.
                    previousEndId = id
                    params.leftMargin = 0
                }
            }

            // Every line gets a barrier below all of its buttons
            if (tracker.value == 0) {
                // Created for the first button of every line; this also sets the lateinit barrier
                // before the wrap branch can read it.
                barrier = Barrier(context).apply {
                    id = View.generateViewId()
                    type = Barrier.BOTTOM
                    addView(this)
                }
            }

            barrier.apply {
                // Grows the array by one and appends the button id, so the barrier tracks every
                // button on its line.
                referencedIds = referencedIds.copyOf(referencedIds.size + 1).also { it[it.size - 1] = tagButton.id }
            }

            params.apply {
                topToTop = if (previousEndId == 0) { ConstraintLayout.LayoutParams.PARENT_ID } else { ConstraintSet.UNSET }
                topToBottom = if (previousEndId == 0) { ConstraintSet.UNSET } else { previousEndId }
                leftToLeft = if (tracker.value == 0) { ConstraintLayout.LayoutParams.PARENT_ID } else { ConstraintSet.UNSET }
                leftToRight = if (tracker.value == 0) { ConstraintSet.UNSET } else { tracker.value }
                topMargin = tagMarginTop
            }
            addView(tagButton)

            tracker.value = tagButton.id
            // Uses params.leftMargin, which the wrap branch resets to 0, rather than the local
            // leftMargin.
            currentLineWidth += tagButton.measuredWidth + params.leftMargin
        }
    }
}
