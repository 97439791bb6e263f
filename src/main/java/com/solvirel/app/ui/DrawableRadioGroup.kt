/*
 * A LinearLayout that treats its DrawableRadioButton children as one choice group. Other children
 * are logged as errors and skipped, both when themed and when the selected position is read or
 * written.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import unnamed.IntCallback
import unnamed.LogHelper
import unnamed.ThemeData
import unnamed.ThemeUtils

class DrawableRadioGroup : LinearLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun applyTheme(theme: ThemeData) {
        // Only DrawableRadioButton children get styled, using the secondary background, accent and
        // secondary text colors.
        children.forEach {
            val themeData = theme as ThemeData
            ThemeUtils.styleRadioButton(it, themeData.secondaryBackground, themeData.accent, themeData.textSecondary)
        }
    }

    var onItemSelectedListener: IntCallback? = null

    /**
     * Built anew on every access from the current children.
     */
    val children: List<DrawableRadioButton>
        get() = (0 until childCount).map(::getChildAt).mapNotNull {
            if (it is DrawableRadioButton) {
                it
            } else {
                LogHelper.error("DrawableRadioGroup children should be DrawableRadioButtons.")
                null
            }
        }

    /**
     * The getter returns an index within the radio-button children only, or -1 when none is
     * checked. The setter matches the raw child index, checks that child and unchecks every other
     * one, so an index out of range unchecks all.
     */
    var selectedPosition: Int
        get() = children.indexOfFirst { it.checked }
        set(value) = (0 until childCount).forEach {
            val child = getChildAt(it)
            if (child is DrawableRadioButton) {
                child.checked = value == it
            } else {
                LogHelper.error("DrawableRadioGroup children should be DrawableRadioButtons.")
            }
        }
}
