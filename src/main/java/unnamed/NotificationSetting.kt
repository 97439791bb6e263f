package unnamed

import androidx.annotation.StringRes
import androidx.core.app.NotificationManagerCompat
import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoint
import com.solvirel.app.SolvirelApp
import com.solvirel.app.account.SettingsNotificationsFragment
import com.solvirel.app.reader0.docs.R
import notifications.NotificationType
import java.util.concurrent.ConcurrentHashMap

/**
 * One switch of the notification settings (SettingsNotificationsFragment): whether pushes of
 * [type] are sent. The state is kept in the account's users/settings under [key], on by default.
 * HIDDEN_FOR_DOCUMENTS is the one the Documents brand does not display.
 */
enum class NotificationSetting(val type: NotificationType, @StringRes val title: Int) {
    RECOMMENDATIONS(NotificationType.RECOMMENDED_CONTENT, R.string.notification_setting_recommendations),
    INTERESTS(NotificationType.RECOMMENDED_INTEREST, R.string.notification_setting_interests),
    FOLLOWING(NotificationType.FOLLOW_MAGAZINES, R.string.notification_setting_following),
    AVAILABLE_TITLES(NotificationType.AVAILABLE_TITLES, R.string.notification_setting_available_titles),
    RETURN_TO_CONTENT(NotificationType.RETURN_TO_CONTENT, R.string.notification_setting_return_to_content),
    ACCOUNT_UPDATES(NotificationType.ACCOUNT_UPDATES, R.string.notification_setting_account_updates),
    HIDDEN_FOR_DOCUMENTS(NotificationType.TOP_CHARTS, R.string.notification_setting_top_charts);

    /** The users/settings key of this switch. */
    val key: String get() = "push_" + type.typeName

    /** The last known state: the saved one once [load] has read the account's settings. */
    fun isEnabled(): Boolean = states[this] ?: true

    /** Whether this brand shows the switch (SettingsNotificationsFragment's rule). */
    fun isAvailable(): Boolean = SettingsNotificationsFragment.isAvailablePreference(this)

    /** Whether pushes can reach the user at all: the app's notifications are allowed on the device. */
    fun isPushEnabled(): Boolean = NotificationManagerCompat.from(SolvirelApp.getInstance()).areNotificationsEnabled()

    /** The push topic of this switch: the type's name in the push payload. */
    fun topicName(): String = type.typeName

    /** Keeps [enabled] and saves it to users/settings; call off the main thread. */
    fun setEnabled(enabled: Boolean): Boolean {
        states[this] = enabled
        val response = ApiClient.post(UserSettingsEndpoint().apply { param(key, enabled) }).execute()
        if (!response.isSuccessful()) LogHelper.warn(TAG, "users/settings save of $key failed: ${response.failure}")
        return response.isSuccessful()
    }

    /** users/settings: the account's switches, a JSON object. */
    private class UserSettingsEndpoint : Endpoint<Map<*, *>>("users/settings", Map::class.java)

    companion object {
        private const val TAG = "NotificationSetting"
        private val states = ConcurrentHashMap<NotificationSetting, Boolean>()

        /** Reads every switch's saved state from users/settings; call off the main thread. */
        @JvmStatic
        fun load(): Boolean {
            val response = ApiClient.get(UserSettingsEndpoint()).execute()
            if (!response.isSuccessful()) {
                LogHelper.warn(TAG, "users/settings failed: ${response.failure}")
                return false
            }
            val settings = response.response as? Map<*, *> ?: return false
            for (setting in values()) {
                // Saved as a form field, the value may come back as the text "true"/"false".
                when (val saved = settings[setting.key]) {
                    is Boolean -> states[setting] = saved
                    is String -> states[setting] = saved.toBoolean()
                }
            }
            return true
        }
    }
}
