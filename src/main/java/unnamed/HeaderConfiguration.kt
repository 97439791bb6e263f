package unnamed

import com.talsano.surveys.entities.survey.theme.ThemeSettings

/**
 * The survey page header: theme settings (logo), the image loader, the progress bar (shown only
 * when the survey asks for it; progress in percent) and the language selector.
 */
data class HeaderConfiguration(
    val themeSettings: ThemeSettings,
    val imageLoader: Any?,
    val showProgressBar: Boolean,
    val progress: Double,
    val languageSelectorEnabled: Boolean,
    val availableLanguages: List<String>,
    val selectedLanguage: String,
)
