package unnamed

import com.solvirel.app.sync.RemoteFeatureFlagsSync

/** Experiments the server switches on: each is the remote feature flag of its name, off when the server sends none. */
object Experiments {
    class Experiment(private val name: String) {
        fun isEnabled(): Boolean =
            PreferencesHelper.getPreferences(RemoteFeatureFlagsSync.PREFS).getBoolean(name, false)
    }

    /** Custom accessibility actions (open, save) on carousel items. */
    @JvmField
    val android_carousel_accessibility_actions = Experiment("android_carousel_accessibility_actions")
}
