/*
 * Extends the AppCompat toolbar so that title and subtitle changes also reapply text appearances
 * and the caption typeface to its text children. Subtitle changes additionally rebuild one
 * accessibility description from those texts. The title style depends on whether a subtitle is
 * present, so the setters apply styling after calling the superclass. The toolbar also shifts
 * itself by system window insets and can show or hide a logo view.
 */
package com.solvirel.app.ui

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat

import com.solvirel.app.reader0.docs.R

import component.SolvirelImageView

import unnamed.ToolbarButtonAccessibilityDelegate
import unnamed.TypefaceLoader
import unnamed.ViewUtils

class SolvirelToolbar : Toolbar {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun findLogoView(): SolvirelImageView? {
        return findViewById<SolvirelImageView>(R.id.appLogo)
    }

    /**
     * Touches only direct children that are TextViews, loading the caption font once for each
     * view.
     */
    fun applyCaptionTypeface() {
        (0 until childCount)
            .map { getChildAt(it) }
            .filterIsInstance<TextView>()
            .forEach { view ->
                view.typeface = TypefaceLoader.loadTypeface(
                    TypefaceLoader.fontFor(R.style.Component_TextView_Caption),
                    context
                )
            }
    }

    /**
     * Child texts are joined with no separator, so title "Inbox" and subtitle "3 new" give "Inbox3
     * new". The text views are hidden from accessibility so the toolbar is announced once, and
     * image buttons get a delegate tied to this toolbar.
     */
    fun updateContentDescription() {
        val content = StringBuilder()
        (0 until childCount)
            .map { getChildAt(it) }
            .forEach {
                if (it is TextView) {
                    it.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
                    content.append(it.text)
                } else if (it is ImageButton) {
                    ViewCompat.setAccessibilityDelegate(
                        it,
                        ToolbarButtonAccessibilityDelegate(this),
                    )
                }
            }

        contentDescription = content
    }

    fun applyTitleStyle() {
        setTitleTextAppearance(
            context,
            if (TextUtils.isEmpty(subtitle)) R.style.ToolbarTitle else R.style.ToolbarTitleWithSubtitle
        )

        applyCaptionTypeface()
    }

    /**
     * Top and right insets become margins only when the layout params support margins; left and
     * bottom are ignored. Returning false leaves the insets unconsumed here.
     */
    override fun fitSystemWindows(insets: Rect): Boolean {
        layoutParams.also { params ->
            if (params is ViewGroup.MarginLayoutParams) {
                params.topMargin = insets.top
                params.rightMargin = insets.right
            }
        }
        return false
    }

    fun setLogoVisible(visible: Boolean) {
        findLogoView()?.let { ViewUtils.setVisible(it, visible) }
    }

    /**
     * Unlike setTitle, this path also rebuilds contentDescription.
     */
    override fun setSubtitle(resId: Int) {
        super.setSubtitle(resId)

        setSubtitleTextAppearance(context, R.style.ToolbarSubtitle)
        applyCaptionTypeface()

        applyTitleStyle()
        updateContentDescription()
    }

    override fun setSubtitle(subtitle: CharSequence?) {
        super.setSubtitle(subtitle)

        setSubtitleTextAppearance(context, R.style.ToolbarSubtitle)
        applyCaptionTypeface()

        applyTitleStyle()
        updateContentDescription()
    }

    fun setTextViewsAlpha(alpha: Float) {
        (0 until childCount)
            .map { getChildAt(it) }
            .filterIsInstance<TextView>()
            .forEach { it.alpha = alpha }
    }

    override fun setTitle(resId: Int) {
        super.setTitle(resId)
        applyTitleStyle()
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        applyTitleStyle()
    }
}
