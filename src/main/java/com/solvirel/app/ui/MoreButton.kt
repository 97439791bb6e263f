/*
 * An underlined text label inside a horizontal LinearLayout, centred vertically. The text property
 * reads and writes the inner TextView.
 */
package com.solvirel.app.ui

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.solvirel.app.reader0.docs.R

class MoreButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    val textView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.more_button, this, true)
        textView = findViewById(R.id.moreTextView)
        // OR-ing in the flag adds underlining while keeping the paint flags already set.
        textView.paintFlags = textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * The getter converts the shown text to a String, so it does not return null even though the
     * type allows it.
     */
    var text: String?
        get() = textView.text.toString()
        set(value) { textView.text = value }
}
