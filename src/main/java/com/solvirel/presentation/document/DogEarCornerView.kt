/*
 * Draws the page-corner bookmark mark, choosing its image from the bookmark state and the reader
 * theme. The theme setter and setBookmarked redraw only when the value really changes, so repeated
 * identical calls do nothing. A null state hides the mark. True shows a layered active drawable
 * whose background takes the theme colour, and false shows an inactive icon. setUpView sets a
 * starting image and the click callback without reading the state; the next refresh replaces that
 * image.
 */
package com.solvirel.presentation.document

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.solvirel.app.reader0.docs.R
import unnamed.DrawableUtils
import unnamed.LogHelper
import unnamed.ReaderTheme
import unnamed.ThemeData
import com.solvirel.app.reader0.docs.databinding.ViewDogearCornerBinding
import unnamed.ViewUtils

class DogEarCornerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_STYLE
) : FrameLayout(context, attrs, defStyleAttr, 0) {

    private val binding: ViewDogearCornerBinding =
        ViewDogearCornerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Starts as ThemeData.DEFAULT. Nothing is drawn from the theme until a different theme is
     * assigned or the bookmark state changes.
     */
    var theme: ThemeData = ThemeData.DEFAULT
        set(value) {
            if (field != value) {
                field = value
                refreshView()
            }
        }

    /**
     * Null until setBookmarked gets a non-null value, and null means hidden. Calling
     * setBookmarked(null) while it is still null does not redraw.
     */
    private var bookmarked: Boolean? = null

    private fun refreshView() {
        // The night, gray and audiobook-night themes get the white icon variants. Every other
        // theme gets the default active icon or the grey inactive icon.
        val isThemeHasWhiteDogEar =
            (theme in arrayOf(
                ThemeData.NIGHT,
                ThemeData.GRAY,
                ThemeData.AUDIOBOOK_NIGHT
            ))

        // Showing the view first undoes a GONE left by an earlier null state; the null branch
        // below hides it again.
        ViewUtils.setVisible(binding.dogearCornerGroupSolvirelImageView, true)

        if (bookmarked == true) {
            val drawableRoot =
                DrawableUtils.getResourceDrawable(context, R.drawable.doggear_active_shadow) as LayerDrawable
            // The cast throws unless the dogearBackground layer of that resource is a
            // GradientDrawable.
            val drawableBackground =
                drawableRoot.findDrawableByLayerId(R.id.dogearBackground) as GradientDrawable
            // The background layer is painted with the theme's background colour.
            drawableBackground.setColor(theme.background.resolve())
            // Only the icon layer is swapped, so the shadow and background layers of the same
            // LayerDrawable stay in place.
            drawableRoot.setDrawableByLayerId(
                R.id.dogearIcon,
                if (isThemeHasWhiteDogEar) {
                    DrawableUtils.getResourceDrawable(context, R.drawable.ic_dogear_active_white)
                } else {
                    DrawableUtils.getResourceDrawable(context, R.drawable.ic_dogear_active)
                }
            )
            binding.dogearCornerGroupSolvirelImageView.setImageDrawable(drawableRoot)
        } else if (bookmarked == false) {
            binding.dogearCornerGroupSolvirelImageView.setImageDrawable(
                if (isThemeHasWhiteDogEar) {
                    DrawableUtils.getResourceDrawable(
                        context,
                        R.drawable.ic_dogear_inactive_white
                    )
                } else {
                    DrawableUtils.getResourceDrawable(
                        context,
                        R.drawable.ic_dogear_inactive_grey
                    )
                }
            )
        } else {
            binding.dogearCornerGroupSolvirelImageView.visibility = View.GONE
        }

        // This is set even while the view is hidden. A null state gets the create-bookmark text,
        // the same as false.
        binding.dogearCornerGroupSolvirelImageView.contentDescription = when (bookmarked) {
            true -> resources.getString(R.string.remove_bookmark)
            else -> resources.getString(R.string.create_a_bookmark)
        }
    }

    fun setBookmarked(value: Boolean?) {
        // Logs and redraws only on a real change. For example, calling with true twice logs once.
        if (bookmarked != value) {
            bookmarked = value
            LogHelper.info("dogear", "bookmarked $value")
            refreshView()
        }
    }

    fun setUpView(
        onClickListener: () -> Unit,
    ) {
        val drawableRoot =
            DrawableUtils.getResourceDrawable(context, R.drawable.doggear_active_shadow) as LayerDrawable
        binding.dogearCornerGroupSolvirelImageView.setImageDrawable(drawableRoot)
        // Each call replaces the earlier click listener.
        binding.dogearCornerGroupSolvirelImageView.setOnClickListener {
            onClickListener()
        }
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
