package unnamed

import androidx.annotation.StyleRes

/**
 * The palette of one reader theme: the colours that the reader's views (toolbar, bottom bar,
 * display options, table of contents, notes, dog-ear, download icon...) paint themselves with.
 * The themes are the fixed instances of the companion; [option] is the reader setting
 * ([ReaderTheme]) a theme stands for, null for themes that are not offered as a setting.
 * Views compare themes by identity (`theme in arrayOf(ThemeData.NIGHT, ...)`).
 */
class ThemeData private constructor(
    @JvmField val name: String,
    @JvmField val option: ReaderTheme?,
    @JvmField val isDark: Boolean,
    /** The page and main surfaces. */
    @JvmField val background: ThemeColor,
    /** Bars, dividers between surfaces, scrims. */
    @JvmField val secondaryBackground: ThemeColor,
    /** Pressed and selected surfaces. */
    @JvmField val tertiaryBackground: ThemeColor,
    @JvmField val textPrimary: ThemeColor,
    @JvmField val textSecondary: ThemeColor,
    /** Progress, selection, checked controls, the download ring. */
    @JvmField val accent: ThemeColor,
    @JvmField val icon: ThemeColor,
    @JvmField val divider: ThemeColor,
    /** Outlines of cards and inputs. */
    @JvmField val stroke: ThemeColor,
    /** The theme overlay for popups (menus) shown over the reader. */
    @JvmField @StyleRes val popupTheme: Int,
) {
    override fun toString(): String = "ThemeData($name)"

    /** The colour spinners are filled with. */
    fun spinnerColor(): ThemeColor = secondaryBackground

    /** The colour of radio buttons' check marks. */
    fun radioButtonColor(): ThemeColor = accent

    /** The jump-back tab, at rest, pressed and selected. */
    val tabColor: ThemeColor get() = secondaryBackground
    val tabPressedColor: ThemeColor get() = tertiaryBackground
    val tabSelectedColor: ThemeColor get() = tertiaryBackground

    companion object {
        private val LIGHT_POPUP = androidx.appcompat.R.style.ThemeOverlay_AppCompat_Light
        private val DARK_POPUP = androidx.appcompat.R.style.ThemeOverlay_AppCompat_Dark

        private fun theme(
            name: String, option: ReaderTheme?, isDark: Boolean,
            background: Long, secondaryBackground: Long, tertiaryBackground: Long,
            textPrimary: Long, textSecondary: Long, accent: Long, icon: Long, divider: Long, stroke: Long,
        ) = ThemeData(
            name, option, isDark,
            ThemeColor(background.toInt()), ThemeColor(secondaryBackground.toInt()), ThemeColor(tertiaryBackground.toInt()),
            ThemeColor(textPrimary.toInt()), ThemeColor(textSecondary.toInt()), ThemeColor(accent.toInt()),
            ThemeColor(icon.toInt()), ThemeColor(divider.toInt()), ThemeColor(stroke.toInt()),
            if (isDark) DARK_POPUP else LIGHT_POPUP,
        )

        @JvmField
        val DAY = theme(
            "day", ReaderTheme.DAY, false,
            0xFFFFFFFF, 0xFFF3F3F3, 0xFFE6E6E6,
            0xFF1C1C1C, 0xFF57575B, 0xFF1E7B85, 0xFF1C1C1C, 0xFFE0E0E0, 0xFFCCCCCC,
        )

        @JvmField
        val NIGHT = theme(
            "night", ReaderTheme.NIGHT, true,
            0xFF121212, 0xFF1E1E1E, 0xFF2A2A2A,
            0xFFF2F2F2, 0xFFB0B0B0, 0xFF5FC5CE, 0xFFF2F2F2, 0xFF333333, 0xFF444444,
        )

        @JvmField
        val SEPIA = theme(
            "sepia", ReaderTheme.SEPIA, false,
            0xFFF8F1E3, 0xFFEFE5D1, 0xFFE5D9C0,
            0xFF5B4636, 0xFF7F6A58, 0xFF9A6B3F, 0xFF5B4636, 0xFFE0D3BA, 0xFFCDBFA4,
        )

        @JvmField
        val GRAY = theme(
            "gray", ReaderTheme.GRAY, true,
            0xFF5A5A5C, 0xFF4D4D4F, 0xFF424244,
            0xFFEEEEEE, 0xFFC8C8C8, 0xFF8FD3DA, 0xFFEEEEEE, 0xFF6A6A6C, 0xFF7A7A7C,
        )

        /** The audiobook player's dark theme; not a reader setting. */
        @JvmField
        val AUDIOBOOK_NIGHT = theme(
            "audiobook_night", null, true,
            0xFF1B1B1F, 0xFF26262B, 0xFF323238,
            0xFFFFFFFF, 0xFFB8B8BE, 0xFF5FC5CE, 0xFFFFFFFF, 0xFF3A3A40, 0xFF4A4A50,
        )

        /** The theme of a view that was given none. */
        @JvmField
        val DEFAULT = DAY

        /** The theme offered for a reader setting. */
        @JvmStatic
        fun of(option: ReaderTheme): ThemeData = when (option) {
            ReaderTheme.DAY -> DAY
            ReaderTheme.NIGHT -> NIGHT
            ReaderTheme.SEPIA -> SEPIA
            ReaderTheme.GRAY -> GRAY
        }
    }
}
