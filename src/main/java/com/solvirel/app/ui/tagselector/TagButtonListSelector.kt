/*
 * Stacks tag buttons in a single column, each stretched between the parent's left and right edges
 * and placed below the previous one. Each call rebuilds every button from tags, restoring checked
 * state captured before removeAllViews.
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
 * Tag selector that arranges the TagButtons in a single, vertical list
 */
class TagButtonListSelector : TagButtonSelector {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val tagMarginTop: Int = context.resources.getDimensionPixelSize(R.dimen.tag_button_margin_top)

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
                // MATCH_CONSTRAINT with both horizontal edges tied to the parent makes every
                // button span the full width.
                layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    // When previousEndId is 0 it equals PARENT_ID, so the first button's top is
                    // tied to the parent; each later one sits below its predecessor, and
                    // tagMarginTop applies to all of them, the first included.
                    topToTop = if (previousEndId == 0) { previousEndId } else { ConstraintSet.UNSET }
                    topToBottom = if (previousEndId == 0) { ConstraintSet.UNSET } else { previousEndId }
                    leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                    rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                    topMargin = tagMarginTop
                }
                text = tag
                isChecked = selected.contains(tag)
                setOnCheckedChangeListener { buttonView, isChecked ->
                    onSelectChangedCallback?.invoke(buttonView.text.toString(), isChecked)
                }
            }

            addView(tagButton)
            previousEndId = tagButton.id
        }
    }
}
