package unnamed

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.solvirel.app.ui.DrawableRadioButton

/** Paints views with the colours of a reader theme ([ThemeData]). */
object ThemeUtils {
    /** Sets the view's background to the plain colour. */
    @JvmStatic
    fun applyBackgroundColor(view: View, color: ThemeColor) {
        view.setBackgroundColor(color.resolve())
    }

    /**
     * Tints the view's existing background with the colour, keeping its shape (rounded corners,
     * ripples); a view without a background gets the plain colour.
     */
    @JvmStatic
    fun applyBackground(view: View, color: ThemeColor) {
        if (view.background == null) {
            view.setBackgroundColor(color.resolve())
        } else {
            view.backgroundTintList = color.tintList
        }
    }

    /** Sets the text colour and, when given, the colour of links in the text. */
    @JvmStatic
    fun applyTextColor(view: TextView, color: ThemeColor, linkColor: ThemeColor?) {
        view.setTextColor(color.resolve())
        if (linkColor != null) view.setLinkTextColor(linkColor.resolve())
    }

    /** Tints the image (and, for compound drawables of a text view, its drawables). */
    @JvmStatic
    fun applyTint(view: View, color: ThemeColor) {
        when (view) {
            is ImageView -> view.imageTintList = color.tintList
            is TextView -> view.compoundDrawableTintList = color.tintList
            else -> view.backgroundTintList = color.tintList
        }
    }

    /** Outlines a card (or, for other views, tints the background that draws the outline). */
    @JvmStatic
    fun applyStrokeColor(view: View, color: ThemeColor) {
        if (view is MaterialCardView) {
            view.setStrokeColor(color.tintList)
        } else {
            view.backgroundTintList = color.tintList
        }
    }

    /** Fills a button with the colour and, when given, colours its text and icon. */
    @JvmStatic
    fun applyButtonColors(button: TextView, fill: ThemeColor, text: ThemeColor?) {
        button.backgroundTintList = fill.tintList
        if (text != null) {
            button.setTextColor(text.resolve())
            if (button is MaterialButton) button.iconTint = text.tintList
        }
    }

    /**
     * Gives a radio button the theme's fill and the icon tints for its checked and unchecked
     * states, and shows the state it is in.
     */
    @JvmStatic
    fun styleRadioButton(button: DrawableRadioButton, fill: ThemeColor, checkedTint: ThemeColor, uncheckedTint: ThemeColor) {
        button.backgroundTintList = ColorStateList.valueOf(fill.resolve())
        button.checkedDrawableTint = checkedTint.resolve()
        button.unCheckedDrawableTint = uncheckedTint.resolve()
        button.applyCheckedState()
    }

    /** A spinner background in the colour. */
    @JvmStatic
    fun spinnerBackground(color: ThemeColor) = ThemeApplier.SpinnerBackground(color, 8f)

    /** The style of a radio button in the theme. */
    @JvmStatic
    fun radioButtonStyle(theme: ThemeData) = ThemeApplier.RadioButtonStyle(theme.textPrimary)
}
