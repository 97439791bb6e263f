/*
 * Base for views that turn a list of tag strings into checkable TagButtons. Setting tags, and
 * every onMeasure, calls the subclass's layoutButtons, which rebuilds the children; selection is
 * then read or written by scanning child TagButtons. Until a non-empty list is laid out, the
 * inflated tag_selector_loading layout remains the only content.
 */
package com.solvirel.app.ui.tagselector

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.solvirel.app.reader0.docs.R

abstract class TagButtonSelector : ConstraintLayout {

    class TagButton : CompoundButton {
        constructor(context: Context) : super(ContextThemeWrapper(context, R.style.TagButton), null, R.style.TagButton)
    }

    var onSelectChangedCallback: ((String, Boolean) -> Unit)? = null

    var onClickedCallback: ((String) -> Unit)? = null

    open var tags: List<String> = emptyList()
        set(value) {
            field = value
            // measuredWidth is 0 before the first measure pass; onMeasure lays out again with the
            // real width.
            layoutButtons(measuredWidth)
        }

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.tag_selector_loading, this, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.tag_selector_loading, this, true)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.tag_selector_loading, this, true)
    }

    abstract fun layoutButtons(parentWidth: Int)

    open fun getSelectedTags(): List<String> = getTagButtons()
            .filter { it.isChecked }
            .map { it.text.toString() }

    open fun setSelectedTags(value: List<String>) {
        getTagButtons().forEach { it.isChecked = value.contains(it.text) }
    }

    // Lays the buttons out for the available width before measuring
    public final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The rebuild runs on every measure pass, before super measures the fresh children.
        layoutButtons(View.MeasureSpec.getSize(widthMeasureSpec))
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Skips children that are not buttons, such as barriers or the inflated tag_selector_loading
     * layout.
     */
    fun getTagButtons(): List<TagButton> = (0 until childCount)
            .map { getChildAt(it) }
            .filter { it is TagButton }
            .map { it as TagButton }
}
