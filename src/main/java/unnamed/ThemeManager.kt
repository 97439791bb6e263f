package unnamed

/** The app's reader themes, as the screens over the reader get them from the app component. */
interface ThemeManager {
    /** Builds the theme for the request. */
    fun getThemeSource(request: ThemeRequest): ThemeBuilder

    /** The name of the theme screens get without a request of their own. */
    fun currentThemeName(): String = getThemeSource(ThemeRequest.Builder.DEFAULT.build()).currentTheme().name
}

/** The theme manager of the app: the themes come from [themeSource]. */
class ThemeManagerImpl(@JvmField val themeSource: ThemeProvider) : ThemeManager {
    override fun getThemeSource(request: ThemeRequest): ThemeBuilder = ThemeBuilder(request, themeSource)
}
