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

    companion object {
        const val KEY_SPEED = "playback_speed"
    }
}
