package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.solvirel.app.reader0.docs.R

/** The thumbs up / down rating row of the book page; its header (R.id.ratingAndReviewHeader) can be set. */
class RatingUpDownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    fun setHeaderText(textRes: Int) {
        findViewById<TextView>(R.id.ratingAndReviewHeader)?.setText(textRes)
    }
}
