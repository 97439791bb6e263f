package unnamed

import androidx.compose.ui.graphics.Color

/** The reader theme's colours in Compose form, for the screens drawn over the reader. */
data class ReaderColors(
    val background: Color,
    val secondaryBackground: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val accent: Color,
    val divider: Color,
) {
    /** A reader theme as the Compose screens read it. */
    class Theme(val data: ThemeData) {
        val colors: ReaderColors = of(data)
    }

    companion object {
        @JvmStatic
        fun of(theme: ThemeData): ReaderColors = ReaderColors(
            background = Color(theme.background.resolve()),
            secondaryBackground = Color(theme.secondaryBackground.resolve()),
            textPrimary = Color(theme.textPrimary.resolve()),
            textSecondary = Color(theme.textSecondary.resolve()),
            accent = Color(theme.accent.resolve()),
            divider = Color(theme.divider.resolve()),
        )
    }
}
