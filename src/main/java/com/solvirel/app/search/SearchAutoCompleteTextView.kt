/*
 * Autocomplete search field that keeps its clear icon, clear listener, pressed flag and fixed
 * content description as public fields. Its initializer sets right-side padding and attaches an
 * accessibility delegate, a touch listener and a text watcher, each given this view.
 */
package com.solvirel.app.search

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.core.view.ViewCompat
import com.solvirel.app.reader0.docs.R
import unnamed.AccessibilityDelegate
import unnamed.DrawableUtils
import unnamed.OnClearListener
import unnamed.SearchTextWatcher
import unnamed.SearchTouchListener

class SearchAutoCompleteTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = R.attr.autoCompleteTextViewStyle) : AppCompatAutoCompleteTextView(context, attrs, defStyle) {
    @JvmField
    var clearIcon: Drawable? = DrawableUtils.getResourceDrawable(context, R.drawable.close_12)
    @JvmField
    val hasClearIcon = true
    @JvmField
    var clearListener: OnClearListener? = null
    @JvmField
    var isClearPressed = false
    @JvmField
    var fixedContentDescription: CharSequence? = null
    /**
     * Returning true lets the dropdown filter at any text length, including empty text, instead of
     * waiting for the threshold to be reached.
     */
    override fun enoughToFilter(): Boolean {
        return true
    }

    init {
        // Padding and listeners are skipped in the layout editor preview, where isInEditMode is
        // true.
        if (!isInEditMode) {
            setPadding(0, 0, context.resources.getDimensionPixelOffset(R.dimen.search_view_padding_right), 0)
            ViewCompat.setAccessibilityDelegate(this, AccessibilityDelegate(10, this))
            setOnTouchListener(SearchTouchListener(0, this, context))
            addTextChangedListener(SearchTextWatcher(7, this))
        }
    }

    fun setFixedContentDescription(contentDescription: CharSequence?) {
        fixedContentDescription = contentDescription
    }

    fun setOnClearListener(clearListener: OnClearListener?) {
        this.clearListener = clearListener
    }
}
