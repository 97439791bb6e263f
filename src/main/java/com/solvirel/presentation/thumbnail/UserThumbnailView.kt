/*
 * Shows one user's thumbnail in one of three forms, chosen each time model is assigned: a remote
 * image loaded by URL, a bundled default profile picture, or a text placeholder on a rounded
 * background. The setter switches visibility between the image view and the placeholder so only
 * one is shown, and all three forms use the same corner-radius dimension.
 */
package com.solvirel.presentation.thumbnail

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.solvirel.app.reader0.docs.R
import unnamed.ContentSource
import unnamed.ImageCropMode
import unnamed.UrlImageLoader
import unnamed.UserThumbnailModel
import com.solvirel.app.reader0.docs.databinding.UserThumbnailViewBinding
import unnamed.ViewUtils

class UserThumbnailView : ConstraintLayout {

    internal val binding = UserThumbnailViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Assigning null only stores it, and the child views keep what the previous model left on
     * screen. hasImage takes priority over hasUserId, and the placeholder is used only when both
     * are false.
     */
    var model: UserThumbnailModel? = null
        set(value) {
            field = value
            value?.let {
                if (value.hasImage) {
                    getThumbnailUrl(it.imageUrl).also { url ->
                        binding.image.apply {
                            ViewUtils.setVisible(binding.image, true)
                            binding.placeholder.visibility = View.GONE
                            // Clears the earlier picture so a reused view does not show the
                            // previous user while the new URL loads.
                            setImageBitmap(null)
                            setCornerRadius(resources.getDimensionPixelOffset(R.dimen.search_tab_user_img_radius).toFloat())
                            UrlImageLoader.load(binding.image, url)
                        }
                    }
                }
                if (!value.hasImage) {
                    if (value.hasUserId) {
                        binding.image.let { imgView ->
                            ViewUtils.setVisible(imgView, true)
                            binding.placeholder.visibility = View.GONE
                            imgView.setImageResource(R.drawable.default_user_profile)
                            imgView.setCornerRadius(resources.getDimensionPixelOffset(R.dimen.search_tab_user_img_radius).toFloat())
                        }
                    } else {
                        // A new rounded shape filled with the tertiary background color is built
                        // on every assignment that reaches this branch.
                        GradientDrawable().apply {
                            this.cornerRadius = resources.getDimensionPixelOffset(R.dimen.search_tab_user_img_radius).toFloat()
                            setColor(ContextCompat.getColor(context, R.color.spl_color_mobile_background_tertiary))
                        }.also { roundGradient -> binding.placeholder.background = roundGradient }
                        binding.placeholder.text = value.placeholderText
                        binding.placeholder.visibility = View.VISIBLE
                        binding.image.visibility = View.GONE
                    }
                }
            }
        }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Requests an image sized to this view's layout params, so a model with an image should be set
     * only after layout params exist.
     */
    private fun getThumbnailUrl(url: String?) =
        ContentSource.getImageUrl(
            url,
            layoutParams.width,
            layoutParams.height,
            ImageCropMode.CROPPED,
            "word_user"
        )
}
