package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.solvirel.app.build.BuildConfig
import java.util.Locale

/**
 * The app's Dorrotro consent settings, each read when asked for (they can change while the app
 * runs): whether the prompt is off, whether the debug configuration is used, the customer and
 * configuration ids and the language the prompt is shown in. The ids are kept in the
 * "dorrotro_consent" preferences; without them the prompt is off.
 */
class DorrotroSettings(
    val isDisabled: () -> Boolean,
    val isDebug: () -> Boolean,
    val customerId: () -> String,
    val configId: () -> String,
    val debugConfigId: () -> String,
    val locale: () -> String,
) {
    companion object {
        const val PREFS_NAME = "dorrotro_consent"
        const val KEY_DISABLED = "disabled"
        const val KEY_CUSTOMER_ID = "customer_id"
        const val KEY_CONFIG_ID = "config_id"
        const val KEY_DEBUG_CONFIG_ID = "debug_config_id"

        /** Settings read from the app's preferences; the debug configuration is used by dev builds. */
        @JvmStatic
        fun fromPreferences(context: Context): DorrotroSettings {
            val prefs: SharedPreferences by lazy { context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) }
            fun read(key: String): String = prefs.getString(key, null).orEmpty()
            return DorrotroSettings(
                isDisabled = { prefs.getBoolean(KEY_DISABLED, false) || read(KEY_CUSTOMER_ID).isBlank() },
                isDebug = { BuildConfig.isDev() && read(KEY_DEBUG_CONFIG_ID).isNotBlank() },
                customerId = { read(KEY_CUSTOMER_ID) },
                configId = { read(KEY_CONFIG_ID) },
                debugConfigId = { read(KEY_DEBUG_CONFIG_ID) },
                locale = { Locale.getDefault().toLanguageTag() },
            )
        }
    }
}
