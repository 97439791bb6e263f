/*
 * A clickable row of an icon and a label that inflates its layout, binds both children and starts
 * out disabled. applyEnabledState swaps the icon tint and text color between dark and disabled
 * colors and sets focusability and enabled together. It goes through the binding, so it works only
 * after inflation found both children.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat

import com.solvirel.app.reader0.docs.R

import component.SolvirelImageView
import component.TextView

import com.solvirel.app.reader0.docs.databinding.ViewEpisodesBookpageButtonBinding
import unnamed.ViewFinder
import unnamed.LogHelper

class ViewEpisodesBookpageButton : LinearLayout {

    private lateinit var binding: ViewEpisodesBookpageButtonBinding

    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        inflateLayout()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.view_episodes_bookpage_button, this)

        // Tracks the next expected child so the log names the first one that is absent.
        var missingViewId = R.id.viewEpisodesIcon
        val iconView = ViewFinder.findChildViewById(R.id.viewEpisodesIcon, this) as SolvirelImageView?
        if (iconView != null) {
            missingViewId = R.id.viewEpisodesText
            val textView = ViewFinder.findChildViewById(R.id.viewEpisodesText, this) as TextView?
            if (textView != null) {
                binding = ViewEpisodesBookpageButtonBinding(this, iconView, textView)

                // The label text is copied once, so later changes to the label do not update the
                // content description.
                contentDescription = textView.text

                // The view starts disabled; callers enable it with applyEnabledState(true).
                applyEnabledState(false)
                return
            }
        }
        LogHelper.error("Missing required view with ID: ${resources.getResourceName(missingViewId)}")
    }

    /**
     * Sets the way the view looks and behaves when enabled/disabled.
     */
    fun applyEnabledState(enabled: Boolean) {
        val iconColor = if (enabled) R.color.spl_color_mobile_icon_dark else R.color.spl_color_mobile_icon_disabled
        binding.viewEpisodesIcon.setTintColorRes(iconColor)
        
        val textColor = if (enabled) R.color.spl_color_mobile_text_dark else R.color.spl_color_mobile_text_disabled
        binding.viewEpisodesText.setTextColor(ContextCompat.getColor(context, textColor))

        // Focusability follows the enabled flag, so a disabled button cannot take keyboard focus.
        isFocusable = enabled
        isEnabled = enabled
    }
}
