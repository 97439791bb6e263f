/*
 * Lays tag buttons out in one row, each constrained to the right of the previous button and
 * centred vertically in the parent. Each call rebuilds the buttons from tags, restoring checked
 * state read before the old buttons are removed, and forwards both check changes and clicks to the
 * shared callbacks.
 */
package com.solvirel.app.ui.tagselector

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.solvirel.app.reader0.docs.R

/**
 * Tag selector that arranges the TagButtons in a single, horizontal list
 */
class TagButtonHorizontalListSelector : TagButtonSelector {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val tagMarginLeft: Int = context.resources.getDimensionPixelSize(R.dimen.tag_button_margin_left)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun layoutButtons(parentWidth: Int) {
        if (tags.isEmpty()) {
            return
        }

        val selected = getSelectedTags()
        var previousEndId = 0
        removeAllViews()

        for (tag in tags) {
            val tagButton = TagButton(context).apply {
                id = View.generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    // For the first button previousEndId is 0, the value of
                    // ConstraintLayout.LayoutParams.PARENT_ID, so it pins to the parent's left
                    // edge; later buttons chain off the prior button's id.
                    leftToLeft = if (previousEndId == 0) { previousEndId } else { ConstraintSet.UNSET }
                    leftToRight = if (previousEndId == 0) { ConstraintSet.UNSET } else { previousEndId }
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    // Only the gaps between buttons get a margin; the first button sits flush with
                    // the parent.
                    leftMargin = if (previousEndId == 0) { 0 } else { tagMarginLeft }
                }
                text = tag
                isChecked = selected.contains(tag)
                setOnCheckedChangeListener { buttonView, isChecked ->
                    onSelectChangedCallback?.invoke(buttonView.text.toString(), isChecked)
                }
                // Clicks report only the tag text; check changes are reported separately by the
                // listener above.
                setOnClickListener { view ->
                    onClickedCallback?.invoke((view as TagButton).text.toString())
                }
            }

            addView(tagButton)
            previousEndId = tagButton.id
        }
    }
}
