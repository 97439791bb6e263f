/*
 * Material TextInputLayout subclass whose two long-click entry points catch NullPointerException
 * from the superclass and report the click as handled. The three constructors forward unchanged to
 * the matching superclass constructors.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet

/**
 * Material TextInputLayout that swallows NullPointerExceptions thrown on long click.
 */
class TextInputLayout : com.google.android.material.textfield.TextInputLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun performLongClick(): Boolean {
        return try {
            super.performLongClick()
        } catch (e: NullPointerException) {
            true
        }
    }

    override fun performLongClick(x: Float, y: Float): Boolean {
        return try {
            super.performLongClick(x, y)
        } catch (e: NullPointerException) {
            true
        }
    }
}
