package com.solvirel.app.audiobooks.armadillo

import unnamed.Analytics

/** The audio player's analytics events. */
class AudioAnalyticsManager {

    /** The listener changed the playback speed from [oldSpeed] to [newSpeed]. */
    fun trackSpeedChange(oldSpeed: Float, newSpeed: Float) {
        Analytics.track("AUDIOBOOK_SPEED_CHANGED", mapOf("old_speed" to oldSpeed, "new_speed" to newSpeed))
    }
}
