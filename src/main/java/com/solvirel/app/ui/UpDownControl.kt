/*
 * A horizontal compound view with a center icon between increase and decrease image buttons,
 * styled from XML attributes, that reports clicks to a listener. Construction inflates the layout,
 * looks up the three children in order, stores them in a holder, then reads the styleable
 * attributes and wires the clicks. If a child is missing, the error is logged and nothing else is
 * set up, so the icon and button accessors work only after a successful bind.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat

import com.solvirel.app.reader0.docs.R

import component.SolvirelImageView

import unnamed.SurveyHolder
import unnamed.ThumbnailStyleable
import unnamed.ValueChangedListener
import unnamed.ViewFinder
import unnamed.LogHelper

class UpDownControl : LinearLayout {
    /**
     * These resource IDs are filled from the styleable attributes while binding, where -1 means
     * the attribute was not given; 0 is only the value before binding.
     */
    var iconDrawableResId = 0
    var iconColorResId = 0
    var buttonColorResId = 0
    var upButtonContentDescriptionResId = 0
    var downButtonContentDescriptionResId = 0

    private lateinit var binding: SurveyHolder

    /**
     * The listener is read at click time, so it can be assigned or replaced after construction.
     */
    var onValueChangedListener: ValueChangedListener? = null

    /**
     * The holder's slots follow the argument order used when binding: second is the center icon,
     * third the decrease button and fourth the increase button.
     */
    val centerIcon: SolvirelImageView
        get() = binding.second as SolvirelImageView

    val increaseButton: SolvirelImageView
        get() = binding.fourth as SolvirelImageView

    val decreaseButton: SolvirelImageView
        get() = binding.third as SolvirelImageView

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        inflateAndBind(attributeSet, 0)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        inflateAndBind(attributeSet, defStyleAttr)
    }

    private fun inflateAndBind(attributeSet: AttributeSet?, defStyleAttr: Int) {
        // Passing this as the root attaches the inflated children directly to this layout.
        LayoutInflater.from(context).inflate(R.layout.up_down_control, this)

        // missingViewId is advanced before each lookup so the log names the first child not found;
        // for example, if the center icon exists but the decrease button does not,
        // upDownDecreaseButton is logged.
        var missingViewId = R.id.upDownCenterIcon
        val centerIconView = ViewFinder.findChildViewById(R.id.upDownCenterIcon, this) as SolvirelImageView?
        if (centerIconView != null) {
            missingViewId = R.id.upDownDecreaseButton
            val decreaseButtonView = ViewFinder.findChildViewById(R.id.upDownDecreaseButton, this) as SolvirelImageView?
            if (decreaseButtonView != null) {
                missingViewId = R.id.upDownIncreaseButton
                val increaseButtonView = ViewFinder.findChildViewById(R.id.upDownIncreaseButton, this) as SolvirelImageView?
                if (increaseButtonView != null) {
                    binding = SurveyHolder(this, centerIconView, decreaseButtonView, increaseButtonView, 21)

                    // The numeric indices select entries of the styleable array, with -1 returned
                    // for unset attributes, and recycling in finally releases the typed array even
                    // if a read throws.
                    context.obtainStyledAttributes(attributeSet, ThumbnailStyleable.upDownControl, defStyleAttr, 0).apply {
                        try {
                            iconDrawableResId = this.getResourceId(2, -1)
                            iconColorResId = this.getResourceId(3, -1)
                            buttonColorResId = this.getResourceId(0, -1)
                            upButtonContentDescriptionResId = this.getResourceId(4, -1)
                            downButtonContentDescriptionResId = this.getResourceId(1, -1)
                        } finally {
                            recycle()
                        }
                    }

                    // Each attribute is applied only when it was set, so the layout's own
                    // drawable, tint or description stays otherwise.
                    if (iconDrawableResId != -1) {
                        centerIcon.setImageDrawable(ContextCompat.getDrawable(context, iconDrawableResId))
                    }

                    if (iconColorResId != -1) {
                        centerIcon.setTintColorRes(iconColorResId)
                    }

                    // One color resource tints both buttons.
                    if (buttonColorResId != -1) {
                        increaseButton.setTintColorRes(buttonColorResId)
                        decreaseButton.setTintColorRes(buttonColorResId)
                    }

                    if (upButtonContentDescriptionResId != -1) {
                        increaseButton.contentDescription = context.getString(upButtonContentDescriptionResId)
                    }

                    if (downButtonContentDescriptionResId != -1) {
                        decreaseButton.contentDescription = context.getString(downButtonContentDescriptionResId)
                    }

                    // The safe call makes a click with no listener do nothing.
                    increaseButton.setOnClickListener { onValueChangedListener?.onValueIncreased() }
                    decreaseButton.setOnClickListener { onValueChangedListener?.onValueDecreased() }
                    return
                }
            }
        }
        // Reached only when a lookup returned null, in which case no attributes, tints or click
        // handlers are applied.
        LogHelper.error("Missing required view with ID: ${resources.getResourceName(missingViewId)}")
    }
}
