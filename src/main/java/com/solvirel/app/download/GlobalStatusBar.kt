/*
 * Custom ConstraintLayout that inflates its status-bar layout into itself and exposes typed
 * references to the download group, progress bar, percentage and text views. The binding and view
 * fields are property initializers, so they run after the super call and before any constructor
 * body. The child views therefore exist when applyAttributes runs. Only the constructors that
 * receive XML attributes apply styling; the one-argument constructor keeps the layout's own
 * colors.
 */
package com.solvirel.app.download

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.solvirel.app.reader0.docs.R
import component.TextView
import com.solvirel.app.reader0.docs.databinding.GlobalStatusBarBinding
import unnamed.ThumbnailStyleable

class GlobalStatusBar : ConstraintLayout {

    /**
     * Inflates with this view as parent, so the layout's views end up as its children, using the
     * context already passed to super.
     */
    val binding = GlobalStatusBarBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Each cast throws ClassCastException during construction if the layout declares a different
     * view type for that id.
     */
    val activeDownloadsContent: Group = binding.activeDownloadsContent as Group
    val downloadProgressBar: ProgressBar = binding.downloadProgressBar as ProgressBar
    val downloadPercentage: TextView = binding.downloadPercentage as TextView
    val downloadText: TextView = binding.downloadText as TextView
    val offlineText: TextView = binding.offlineText as TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        applyAttributes(attrs, defStyleAttr)
    }

    /**
     * Returns without change when attrs is null. Reads ThumbnailStyleable.GlobalStatusBar with
     * defStyle as the default style attribute and no default style resource. Any attribute left
     * unset falls back to the midnight background and white text colors.
     */
    fun applyAttributes(attrs: AttributeSet?, defStyle: Int) {
        if (attrs != null) {
            val typedArray =
                context.theme.obtainStyledAttributes(attrs, ThumbnailStyleable.GlobalStatusBar, defStyle, 0)
            val bgColorId: Int
            val textColorId: Int
            try {
                // Attribute index 1 holds the background, index 0 the text color
                bgColorId = typedArray.getResourceId(
                    1,
                    R.color.spl_color_mobile_background_midnight
                )
                textColorId = typedArray.getResourceId(
                    0,
                    R.color.spl_color_mobile_text_white
                )
            } finally {
                // Recycling in finally releases the TypedArray even if a read throws; the ids are
                // copied to locals first so they stay usable afterwards.
                typedArray.recycle()
            }

            // The color resource is loaded as a drawable and replaces any background set before.
            background = bgColorId.let { bgId ->
                ContextCompat.getDrawable(context, bgId)
            }
            // Only downloadText receives the color; the percentage and offline texts keep their
            // layout colors.
            textColorId?.let { textId ->
                downloadText.setTextColor(ContextCompat.getColor(context, textId))
            }
            textColorId?.let { textId ->
                downloadText.setTextColor(ContextCompat.getColor(context, textId))
            }
        }
    }
}
