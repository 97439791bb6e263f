/*
 * Compound view made of an image and a text label, inflated from audio_skip_button. Its icon can
 * be set through the skipDrawable attribute, and its tint follows a PlayerTheme's enabled or
 * disabled style. setAppearance, and so setEnabled, dereferences theme with !!, which means
 * applyTheme has to run before either is called.
 */
package com.solvirel.app.ui

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import drawables.DrawableLoader
import com.solvirel.app.reader0.docs.R
import theming.PlayerTheme
import theming.TextColors
import theming.ThemeStyling

class AudioSkipButton : RelativeLayout {
    var theme: PlayerTheme? = null

    /**
     * These lazy lookups only work if first accessed after init has inflated the layout.
     */
    val skipButton: ImageView by lazy { findViewById<ImageView>(R.id.skip_button) }

    val skipText: TextView by lazy { findViewById<TextView>(R.id.skip_text) }

    var text: CharSequence
        get() = skipText.text
        set(value) {
            skipText.text = value
        }

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs,
        defStyle
    ) {
        init(attrs, defStyle)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        // Attaching the inflated children to this view lets the lazy findViewById lookups find
        // them.
        LayoutInflater.from(context).inflate(R.layout.audio_skip_button, this, true)

        if (attrs != null) {
            val a: TypedArray = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.AudioSkipButton, defStyle, 0
            )
            try {
                val attributeDrawable =
                    a.getResourceId(R.styleable.AudioSkipButton_skipDrawable, 0)
                skipButton.setImageDrawable(DrawableLoader.getDrawable(context, attributeDrawable))
            } finally {
                // Recycling in finally returns the TypedArray even if loading the drawable throws.
                a.recycle()
            }
        }
    }

    fun applyTheme(theme: PlayerTheme) {
        this.theme = theme
        // Re-tints with the new theme, using the view's current enabled state.
        setAppearance(isEnabled)
    }

    fun setAppearance(enabled: Boolean) {
        val style = if (enabled) {
            theme!!.enabledStyle()
        } else {
            theme!!.disabledStyle()
        }
        ThemeStyling.tintImage(skipButton, style)
        ThemeStyling.tintText(skipText, TextColors.from(style))
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Re-tints on every enabled change, so the icon and text always match the state.
        setAppearance(enabled)
    }
}
