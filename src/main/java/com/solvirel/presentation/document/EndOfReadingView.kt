/*
 * Shows a clickable end-of-reading banner whose content comes from an EndOfReadingModel and whose
 * colors come from ThemeData. A NextUpModel gets a thumbnail and a left-aligned description that
 * starts with a bold "next up" label. Any other model, or none, hides the thumbnail and shows
 * centered call-to-action text chosen by kind. The model and theme setters redraw only when the
 * value changes, and attaching to a window always redraws. Every refresh reapplies the theme
 * colors and resets the root click handler, which forwards clicks to the banner listener.
 */
package com.solvirel.presentation.document

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.solvirel.app.reader0.docs.R
import unnamed.ColorStateListUtils
import unnamed.EndOfReadingKind
import unnamed.EndOfReadingModel
import com.solvirel.app.reader0.docs.databinding.EndOfReadingViewBinding
import unnamed.NextUpModel
import unnamed.ReaderTheme
import unnamed.ThemeColorUtils
import unnamed.ThemeData
import unnamed.setShown

class EndOfReadingView : ConstraintLayout {

    private val binding: EndOfReadingViewBinding

    private var model: EndOfReadingModel? = null
    private var theme: ThemeData = ThemeData.DEFAULT
    private var onBannerClickListener: OnClickListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The layout is inflated without attaching, then added as a child, and the binding is tied to
     * that child.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val view = LayoutInflater.from(context).inflate(R.layout.end_of_reading_view, this, false)
        addView(view)
        binding = EndOfReadingViewBinding.bind(view)
    }

    fun getModel(): EndOfReadingModel? {
        return model
    }

    fun setModel(model: EndOfReadingModel?) {
        // Equality check skips redundant redraws. Setting null redraws to the generic centered
        // text.
        if (model != this.model) {
            this.model = model
            refreshContent()
        }
    }

    fun getTheme(): ThemeData {
        return theme
    }

    fun setTheme(theme: ThemeData) {
        // Only the colors are reapplied here, because the text and thumbnail do not depend on the
        // theme.
        if (theme != this.theme) {
            this.theme = theme
            applyThemeColors()
        }
    }

    fun getOnBannerClickListener(): OnClickListener? {
        return onBannerClickListener
    }

    fun setOnBannerClickListener(onBannerClickListener: OnClickListener?) {
        // No refresh is needed because the root's click handler reads this field when the click
        // happens.
        this.onBannerClickListener = onBannerClickListener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Redrawing on attach ensures the view shows the current model, even if nothing set it
        // after inflation.
        refreshContent()
    }

    fun refreshContent() {
        binding.apply {
            root.setBackgroundColor(ContextCompat.getColor(context, R.color.spl_pressable_background_color))

            // A local copy lets the NextUpModel checks below smart-cast the model.
            val model = model

            if (model is NextUpModel) {
                thumbnail.setShown(true)
                thumbnail.setModel(model.thumbnail)
            } else {
                thumbnail.isVisible = false
            }

            // Handle showing descriptive text in the center if we don't have a thumbnail
            title.gravity = if (this@EndOfReadingView.model is NextUpModel) Gravity.LEFT else Gravity.CENTER

            description.run {
                if (model is NextUpModel) {
                    val nextUp = "${context.getString(R.string.end_of_reading_next_up)}:"
                    var descriptionText = model.title
                    when (model.kind) {
                        EndOfReadingKind.EPISODE -> {
                            // do nothing
                        }
                        else -> {
                            // For every kind except EPISODE, the volume number (as text) and title
                            // are formatted into the banner volume-title string.
                            descriptionText = context.getString(R.string.end_of_reading_banner_vol_title, model.number.toString(), descriptionText)
                        }
                    }
                    gravity = Gravity.LEFT
                    text = SpannableString(nextUp + " " + descriptionText).apply {
                        // Bolds only the label and its colon (indices 0 to nextUp.length), not the
                        // space or title after it.
                        setSpan(StyleSpan(Typeface.BOLD), 0, nextUp.length, 0)
                    }
                } else {
                    gravity = Gravity.CENTER
                    // A null model gives a null kind, which falls to the else branch and the
                    // end-of-title text.
                    text = when (model?.kind) {

                        EndOfReadingKind.EPISODE -> context.getString(R.string.end_of_reading_banner_end_of_podcast_episode_cta)
                        else -> context.getString(R.string.end_of_reading_banner_end_of_title_cta)
                    }
                }
            }

            applyThemeColors()

            // The listener is looked up on each click, and a null listener makes the click do
            // nothing.
            root.setOnClickListener {
                onBannerClickListener?.onClick(this@EndOfReadingView)
            }
        }
    }

    fun applyThemeColors() {
        binding.apply {
            val themeData = theme as ThemeData
            // The background tint is built from the theme's primary, tertiary and secondary
            // background colors. The tint sits over the plain background color set in
            // refreshContent.
            root.backgroundTintList = ColorStateListUtils.create(
                themeData.backgroundPrimary.toColorInt(),
                themeData.backgroundTertiary.toColorInt(),
                themeData.backgroundSecondary.toColorInt()
            )
            title.setTextColor(themeData.textColor.toColorInt())
            description.setTextColor(themeData.textColor.toColorInt())
            // The caret is tinted with the same text color as the title and description.
            caret.imageTintList = ThemeColorUtils.resolve(themeData.textColor).tintList
        }
    }
}
