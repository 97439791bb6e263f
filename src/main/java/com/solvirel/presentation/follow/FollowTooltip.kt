/*
 * Builds a full-width tooltip whose text comes from a subclass's string resource and whose pointer
 * sits on the bottom-left edge. Each of the three constructors runs the same setup, so an edit to
 * one must be copied to the other two. The message id is read while the base class is still
 * constructing, so subclasses must return it without relying on their own fields.
 */
package com.solvirel.presentation.follow

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.GenericTooltip
import unnamed.Delays
import unnamed.TooltipPosition as PointerPosition

abstract class FollowTooltip : GenericTooltip {
    constructor(context: Context) : super(context) {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The callback given here removes the tooltip from its parent ViewGroup and does nothing
        // if it has no parent.
        setupMessage(context.getString(getMessageId()), "") { (parent as? ViewGroup)?.removeView(this) }
        val pointerLeft = context.resources.getDimension(R.dimen.spacing_medium)
        val pointerWidth = context.resources.getDimension(R.dimen.tooltip_triangle_width)
        // Pointer x is 3.5 fifths (70%) of the screen width, minus the left spacing and half the
        // triangle width. For example, width 1080, spacing 16 and triangle 24 give 756 - 16 - 12 =
        // 728. The y offset is minus two dp in pixels, which is -6 at density 3.
        positionPointer(PointerPosition.BOTTOM_LEFT, (((Delays.getScreenWidth(context) / 5) * 3.5).toInt() - pointerLeft.toInt() - (pointerWidth / 2).toInt()), -(context.resources.displayMetrics.density * 2f).toInt())
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setupMessage(context.getString(getMessageId()), "") { (parent as? ViewGroup)?.removeView(this) }
        val pointerLeft = context.resources.getDimension(R.dimen.spacing_medium)
        val pointerWidth = context.resources.getDimension(R.dimen.tooltip_triangle_width)
        positionPointer(PointerPosition.BOTTOM_LEFT, (((Delays.getScreenWidth(context) / 5) * 3.5).toInt() - pointerLeft.toInt() - (pointerWidth / 2).toInt()), -(context.resources.displayMetrics.density * 2f).toInt())
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setupMessage(context.getString(getMessageId()), "") { (parent as? ViewGroup)?.removeView(this) }
        val pointerLeft = context.resources.getDimension(R.dimen.spacing_medium)
        val pointerWidth = context.resources.getDimension(R.dimen.tooltip_triangle_width)
        positionPointer(PointerPosition.BOTTOM_LEFT, (((Delays.getScreenWidth(context) / 5) * 3.5).toInt() - pointerLeft.toInt() - (pointerWidth / 2).toInt()), -(context.resources.displayMetrics.density * 2f).toInt())
    }

    @StringRes
    abstract fun getMessageId(): Int
}
