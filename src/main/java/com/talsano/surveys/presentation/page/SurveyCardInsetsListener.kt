package com.talsano.surveys.presentation.page

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps a survey card above the navigation bar: while the card is shown its bottom padding is the
 * system bars' bottom inset (plus the padding it had).
 */
class SurveyCardInsetsListener(private val showCard: Boolean) : OnApplyWindowInsetsListener {
    private var basePadding = -1

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        if (basePadding < 0) basePadding = view.paddingBottom
        val bottom = if (showCard) insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom else 0
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, basePadding + bottom)
        return insets
    }
}
