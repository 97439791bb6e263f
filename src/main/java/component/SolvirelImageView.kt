package component

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import unnamed.ImageTintHelper

/**
 * The app's image view. The tint set here is the view's image tint, so it also applies to images
 * set later.
 */
open class SolvirelImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * The tint given as a colour resource (ImageTintHelper.setTintResource); once set it is the
     * image tint of every drawable shown. Null only while the base class is being built.
     */
    @JvmField
    val tintHelper: ImageTintHelper? = ImageTintHelper(this)

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        val tint = tintHelper?.tint
        if (tint != null) {
            ImageViewCompat.setImageTintList(this, tint)
        }
    }

    /** Tints the image with one colour in every state. */
    fun setTintColorValue(@ColorInt color: Int) {
        setTintColorStateList(ColorStateList.valueOf(color))
    }

    fun setTintColor(@ColorInt color: Int) {
        setTintColorValue(color)
    }

    /** Tints the image with a colour resource, which may be a colour state list. */
    fun setTintColorRes(@ColorRes colorRes: Int) {
        setTintColorStateList(ContextCompat.getColorStateList(context, colorRes))
    }

    /** A null list removes the tint. */
    fun setTintColorStateList(colors: ColorStateList?) {
        ImageViewCompat.setImageTintList(this, colors)
    }

    /** How far the drawn content keeps from each edge (the view's padding). */
    val insetLeft: Int
        get() = paddingLeft

    val insetTop: Int
        get() = paddingTop

    val insetRight: Int
        get() = paddingRight

    val insetBottom: Int
        get() = paddingBottom

    /** Rounds the view's corners (in pixels): what it draws is clipped to the rounded outline. */
    fun setCornerRadius(radius: Float) {
        outlineProvider = object : android.view.ViewOutlineProvider() {
            override fun getOutline(view: android.view.View, outline: android.graphics.Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        clipToOutline = radius > 0f
        invalidateOutline()
    }

    /** Makes the icon a square of the given size in pixels. */
    fun setIconSize(sizePx: Int) {
        val params = layoutParams ?: return
        params.width = sizePx
        params.height = sizePx
        layoutParams = params
    }

    /** Space around the icon, in pixels: the view's layout margins. */
    fun setIconMargins(left: Int, top: Int, right: Int, bottom: Int) {
        val params = layoutParams as? android.view.ViewGroup.MarginLayoutParams ?: return
        params.setMargins(left, top, right, bottom)
        layoutParams = params
    }
}
