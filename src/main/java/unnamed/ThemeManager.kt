package unnamed

/** The app's reader themes, as the screens over the reader get them from the app component. */
interface ThemeManager

/** The theme manager of the app: the themes come from [themeSource]. */
class ThemeManagerImpl(@JvmField val themeSource: ThemeProvider) : ThemeManager
