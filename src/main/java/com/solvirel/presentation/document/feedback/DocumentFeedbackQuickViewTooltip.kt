/*
 * A tooltip preset with the document-feedback title and subtitle strings. It removes itself from
 * its parent when the callback passed to setupMessage runs. All three constructors repeat the same
 * setup, so a tooltip inflated from XML behaves the same as one built in code.
 */
package com.solvirel.presentation.document.feedback

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.GenericTooltip

class DocumentFeedbackQuickViewTooltip : GenericTooltip {

    constructor(context: Context?) : super(context) {
        val title: String = getContext().getString(R.string.doc_feedback_tooltip_title)
        val subTitle: String = getContext().getString(R.string.doc_feedback_tooltip_subtitle)
        // The lambda runs removeFromParent, so dismissing the message takes the whole tooltip out
        // of the view tree.
        setupMessage(title, subTitle) {
            removeFromParent()
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val title: String = getContext().getString(R.string.doc_feedback_tooltip_title)
        val subTitle: String = getContext().getString(R.string.doc_feedback_tooltip_subtitle)
        setupMessage(title, subTitle) {
            removeFromParent()
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val title: String = getContext().getString(R.string.doc_feedback_tooltip_title)
        val subTitle: String = getContext().getString(R.string.doc_feedback_tooltip_subtitle)
        setupMessage(title, subTitle) {
            removeFromParent()
        }
    }

    /**
     * Does nothing if the tooltip is already detached or its parent is not a ViewGroup.
     */
    private fun removeFromParent() {
        (parent as? ViewGroup)?.removeView(this)
    }

}
