package prefs

import android.content.Context
import common.ApiConfig

/** The audio player's preferences ("audio_player"). */
object AppPreferences {
    private const val PREFS = "audio_player"
    private const val KEY_PLAYER_FINISHED_AT = "player_finished_at"

    /** Records when the full player screen was last closed (milliseconds since the epoch). */
    @JvmStatic
    fun onPlayerFinished() {
        val context = ApiConfig.context() ?: return
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putLong(KEY_PLAYER_FINISHED_AT, System.currentTimeMillis())
            .apply()
    }

    /** When the full player screen was last closed; 0 when never. */
    @JvmStatic
    fun playerFinishedAt(): Long =
        ApiConfig.context()?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.getLong(KEY_PLAYER_FINISHED_AT, 0L) ?: 0L
}
