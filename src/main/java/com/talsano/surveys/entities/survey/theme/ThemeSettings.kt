package com.talsano.surveys.entities.survey.theme

/**
 * Non-color theme settings: the logo shown in the survey header and the font family name. Either
 * may be missing.
 */
data class ThemeSettings(
    val logoUrl: String?,
    val fontFamily: String?
) {
    companion object {
        @JvmStatic
        fun empty(): ThemeSettings = ThemeSettings(null, null)
    }
}
