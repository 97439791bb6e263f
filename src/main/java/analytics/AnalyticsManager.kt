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

    private fun track(action: String, source: String) {
        AppAnalytics.track("AUDIO_PLAYER_$action", mapOf("source" to source))
    }
}
