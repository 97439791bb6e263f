package analytics

/** Events of the settings pages, recorded through the app's analytics entry point. */
object AnalyticsEvents {

    enum class WazeEvent {
        WAZE_CONNECTION_PERMISSION_TOGGLED;

        /** Records the event with whether the Waze switch was turned on. */
        fun track(isEnabled: Boolean) {
            unnamed.Analytics.track(name, mapOf("is_enabled" to isEnabled.toString()))
        }
    }

    object AudioPlayerEvents {
        /** The skip interval row was tapped on the page named [source]. */
        @JvmStatic
        fun skipIntervalClicked(source: String) {
            unnamed.Analytics.track("AUDIO_PLAYER_SKIP_INTERVAL_CLICKED", mapOf("source" to source))
        }
    }
}
