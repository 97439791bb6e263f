package com.solvirel.app.audiobooks.armadillo

import android.content.Context

/** The listener's audio choices kept across launches (prefs "audio_prefs"). */
class AudioPrefsStore(context: Context) {

    private val prefs = (context.applicationContext ?: context).getSharedPreferences("audio_prefs", Context.MODE_PRIVATE)

    /** Keeps [speed] as the playback speed last chosen. */
    fun saveSpeed(speed: Float) {
        prefs.edit().putFloat(KEY_SPEED, speed).apply()
    }

    /** The playback speed last chosen, 1x when none was. */
    fun savedSpeed(): Float = prefs.getFloat(KEY_SPEED, 1.0f)

    /** Keeps the skip interval and the autoplay switch last chosen. */
    fun saveSkipInterval(seconds: Int) {
        prefs.edit().putInt(KEY_SKIP_INTERVAL, seconds).apply()
    }

    fun saveAutoplay(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_AUTOPLAY, enabled).apply()
    }

    /** The skip interval last chosen, [AudioPresenter.DEFAULT_SKIP_INTERVAL] when none was. */
    fun savedSkipInterval(): Int = prefs.getInt(KEY_SKIP_INTERVAL, AudioPresenter.DEFAULT_SKIP_INTERVAL)

    /** The autoplay switch last chosen, on when none was. */
    fun savedAutoplay(): Boolean = prefs.getBoolean(KEY_AUTOPLAY, true)

    companion object {
        const val KEY_SPEED = "playback_speed"
        const val KEY_SKIP_INTERVAL = "skip_interval_seconds"
        const val KEY_AUTOPLAY = "autoplay"
    }
}
