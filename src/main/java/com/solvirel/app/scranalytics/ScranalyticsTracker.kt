package com.solvirel.app.scranalytics

import android.content.SharedPreferences
import unnamed.PreferencesHelper

/**
 * Tracks the Scranalytics usage session across the app going to foreground and background. The
 * state lives in the "scranalytics" preferences: the session start time, whether a foreground chunk
 * is open, and when the last one ended. A session continues when the app comes back less than
 * 35 s after it went to background; otherwise a new one starts.
 */
object ScranalyticsTracker {
    private const val PREFERENCES_NAME = "scranalytics"
    private const val KEY_SESSION_START = "SCRANALYTICS_SESSION_TIME_START"
    private const val KEY_CHUNK_ACTIVE = "SCRANALYTICS_SESSION_CHUNK_ACTIVE"
    private const val KEY_ACTIVITY_END = "SCRANALYTICS_SESSION_TIME_ACTIVITY_END"
    private const val SESSION_TIMEOUT_MS = 35000L

    private val preferences: SharedPreferences
        get() = PreferencesHelper.getPreferences(PREFERENCES_NAME)

    /** Opens a foreground chunk, starting a new session when none is running or the last one timed out. */
    @JvmStatic
    @Synchronized
    fun onAppForeground() {
        val now = System.currentTimeMillis()
        val prefs = preferences
        val start = prefs.getLong(KEY_SESSION_START, 0L)
        val activityEnd = prefs.getLong(KEY_ACTIVITY_END, 0L)
        val chunkActive = prefs.getBoolean(KEY_CHUNK_ACTIVE, false)
        val sessionRunning = start > 0L && (chunkActive || now - activityEnd < SESSION_TIMEOUT_MS)
        val editor = prefs.edit().putBoolean(KEY_CHUNK_ACTIVE, true)
        if (!sessionRunning) {
            editor.putLong(KEY_SESSION_START, now).putLong(KEY_ACTIVITY_END, 0L)
        }
        editor.apply()
    }

    /** Closes the foreground chunk and records when it ended. */
    @JvmStatic
    @Synchronized
    fun onAppBackground() {
        preferences.edit()
            .putBoolean(KEY_CHUNK_ACTIVE, false)
            .putLong(KEY_ACTIVITY_END, System.currentTimeMillis())
            .apply()
    }

    /** The start time of the current session in ms, 0 when none was recorded. */
    @JvmStatic
    fun getSessionStartTime(): Long = preferences.getLong(KEY_SESSION_START, 0L)

    /** Whether a foreground chunk is open (the app is in foreground). */
    @JvmStatic
    fun hasActiveChunks(): Boolean = preferences.getBoolean(KEY_CHUNK_ACTIVE, false)
}
