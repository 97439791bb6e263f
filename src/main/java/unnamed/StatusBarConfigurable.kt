package unnamed

/** A screen (activity or fragment) that tells whether the app's global status bar shows over it. */
interface StatusBarConfigurable {
    fun shouldShowGlobalStatusBar(): Boolean
}
