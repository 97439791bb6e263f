package com.talsano.surveys

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.entities.survey.theme.Theme
import com.talsano.surveys.entities.survey.theme.ThemeSettings
import com.talsano.surveys.entities.survey.theme.ThemeType
import com.talsano.surveys.entities.survey.translations.SurveyTranslation

/**
 * The survey being shown and what its pages read of it: theme (dark variant in night mode, the
 * SDK's plain colours when the survey has none), languages, back navigation, branding and the
 * points answered so far.
 */
class SurveyDisplayManager(val survey: Survey?) {
    val uiResources = SurveyUiResources()
    val textProcessor = SurveyTextProcessor()
    val answeredPointIds: MutableSet<Long> = LinkedHashSet()

    val translations: List<SurveyTranslation>
        get() = survey?.translations.orEmpty()

    fun getTheme(context: Context): Theme? {
        val configuration = survey?.theme ?: return DEFAULT_THEME
        val night = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        return if (night) configuration.darkTheme else configuration.lightTheme
    }

    /** The survey's first language is the one it was written in. */
    fun getDefaultLanguageCode(): String = survey?.settings?.languages?.firstOrNull() ?: DEFAULT_LANGUAGE

    fun getAvailableLanguages(): List<String> =
        (listOf(getDefaultLanguageCode()) + survey?.settings?.languages.orEmpty()).distinct()

    fun isLanguageSelectorEnabled(): Boolean = getAvailableLanguages().size > 1

    /** Going back needs navigation enabled and a point before this one. */
    fun canNavigateBack(point: SurveyPoint): Boolean {
        val current = survey ?: return false
        return current.settings.navigationEnabled && current.points.indexOfFirst { it.id == point.id } > 0
    }

    fun isBrandingHidden(): Boolean = survey?.settings?.hideBranding ?: false

    /** Surveys the app defines itself are never sent; those of the workspace are. */
    fun isLocalOnlySurvey(): Boolean = false

    companion object {
        const val DEFAULT_LANGUAGE = "en"

        private val DEFAULT_THEME = Theme(
            0,
            ThemeType.MICRO,
            ColorScheme(
                question = Color.parseColor("#1E1E1E"),
                answer = Color.parseColor("#3C3C3C"),
                button = Color.parseColor("#1E6FD9"),
                background = Color.WHITE,
                progressBar = Color.parseColor("#1E6FD9"),
            ),
            ThemeSettings.empty(),
        )
    }
}
