package wazesdk

/**
 * Stand-in for the Waze audio SDK's settings (the SDK is not served here): the choices the app
 * makes for Waze, applied by [WazeManager.saveSettings]. A choice not made leaves the saved one.
 */
object WazeSettings {
    @Volatile
    private var showWaze: Boolean? = null

    /** Whether the Waze bar should show over the app's screens. */
    fun setShowWaze(show: Boolean) {
        showWaze = show
    }

    /** The choice made since the last save, null when none was. */
    internal fun takeShowWaze(): Boolean? {
        val value = showWaze
        showWaze = null
        return value
    }
}
