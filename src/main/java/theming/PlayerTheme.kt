package theming

import androidx.annotation.ColorInt

/** The audio player's colours: how its controls look when enabled and when disabled. */
data class PlayerTheme(
    private val enabled: Style,
    private val disabled: Style,
) {
    /** One look of a control: the tint of its icon and the colour of its label. */
    data class Style(@ColorInt val iconTint: Int, @ColorInt val textColor: Int)

    fun enabledStyle(): Style = enabled

    fun disabledStyle(): Style = disabled
}
