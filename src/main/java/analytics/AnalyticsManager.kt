package analytics

import unnamed.Analytics as AppAnalytics

/**
 * The audio player's transport analytics: each play, pause, resume, skip, stop or close is recorded
 * as an "AUDIO_PLAYER_<ACTION>" event with where it came from ("miniplayer", "notification"...).
 */
class AnalyticsManager {

    fun trackPlay(source: String) = track("PLAY", source)

    fun trackPause(source: String) = track("PAUSE", source)

    fun trackResume(source: String) = track("RESUME", source)

    fun trackStop(source: String) = track("STOP", source)

    fun trackNext(source: String) = track("NEXT", source)

    fun trackPrevious(source: String) = track("PREVIOUS", source)

    fun trackSkip(source: String) = track("SKIP", source)

    fun trackClose(source: String) = track("CLOSE", source)

    /**
     * Where the current playback was started from ("outside": by another app, such as Waze); sent
     * with every later event as "playback_context" until it is set again.
     */
    @Volatile
    private var playbackContext: String? = null

    fun setPlaybackContext(context: String) {
        playbackContext = context
    }

    private fun track(action: String, source: String) {
        val params = mutableMapOf("source" to source)
        playbackContext?.let { params["playback_context"] = it }
        AppAnalytics.track("AUDIO_PLAYER_$action", params)
    }
}
