package features

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.solvirel.app.ui.MainMenuActivity
import unnamed.PreferencesHelper

/** Features the app introduces to the user once; whether the user saw one is kept in the preferences. */
enum class Feature {
    /** The titles the user's plan makes available (opened from the main menu). */
    AVAILABLE_TITLES;

    private val seenKey get() = "feature_seen_${name.lowercase()}"

    fun wasSeen(): Boolean = PreferencesHelper.getPreferences().getBoolean(seenKey, false)

    /** Opens the feature from [activity] (with [extras]); [markSeen] keeps it from being introduced again. */
    fun launch(markSeen: Boolean, activity: FragmentActivity, extras: Bundle?) {
        if (markSeen) PreferencesHelper.getPreferences().edit().putBoolean(seenKey, true).apply()
        activity.startActivity(Intent(activity, MainMenuActivity::class.java).putExtras(extras ?: Bundle()))
    }
}
