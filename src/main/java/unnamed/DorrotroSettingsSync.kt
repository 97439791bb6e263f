package unnamed

import android.content.Context
import com.google.gson.JsonElement
import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoints
import java.util.concurrent.Executors

/**
 * Fetches the app's Dorrotro consent setup from the server (GET dorrotro/settings: the customer and
 * configuration ids, and whether the prompt is off) into the "dorrotro_consent" preferences that
 * DorrotroSettings reads. Runs in the background; on failure the stored setup stays as it was.
 */
object DorrotroSettingsSync {
    private val executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun refresh(context: Context) {
        val app = context.applicationContext
        executor.execute {
            val response = ApiClient.get(Endpoints.DorrotroSettingsInfo.create()).execute()
            val json = (response.response as JsonElement?)?.takeIf { it.isJsonObject }?.asJsonObject
            if (json == null) {
                LogHelper.warn("DorrotroSettingsSync", "consent setup not loaded: ${response.failure}")
                return@execute
            }
            fun str(name: String): String? = json.get(name)?.takeIf { it.isJsonPrimitive }?.asString
            app.getSharedPreferences(DorrotroSettings.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(DorrotroSettings.KEY_CUSTOMER_ID, str("customer_id"))
                .putString(DorrotroSettings.KEY_CONFIG_ID, str("config_id"))
                .putString(DorrotroSettings.KEY_DEBUG_CONFIG_ID, str("debug_config_id"))
                .putBoolean(DorrotroSettings.KEY_DISABLED, json.get("disabled")?.asBoolean ?: false)
                .apply()
        }
    }
}
