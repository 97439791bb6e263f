/*
 * An image view that flips its checked flag on every click. Each change of checked applies the
 * background and tint of the matching pair, checked or unchecked. A null drawable or tint leaves
 * the current one in place.
 */
package com.solvirel.app.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import component.SolvirelImageView

class DrawableRadioButton : SolvirelImageView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setOnClickListener {
            checked = !checked
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        setOnClickListener {
            checked = !checked
        }
    }

    var checked = false
        set(value) {
            field = value
            applyCheckedState()
        }

    /**
     * Drawables or tints assigned after checked was last set take effect only when this is called
     * or checked is set again.
     */
    fun applyCheckedState() {
        if (checked) {
            checkedDrawable?.let {
                background = it
            }
            checkedDrawableTint?.let {
                setTintColorValue(it)
            }
        } else {
            unCheckedDrawable?.let {
                background = it
            }
            unCheckedDrawableTint?.let {
                setTintColorValue(it)
            }
        }
    }

    var checkedDrawable: Drawable? = null
    var checkedDrawableTint: Int? = null
    var unCheckedDrawable: Drawable? = null
    var unCheckedDrawableTint: Int? = null

    companion object {
        const val DEFAULT_CHECKED_VALUE = 0
    }
}
