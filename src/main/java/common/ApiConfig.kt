package common

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * Where and how the app reaches its API. The host comes from the "host_override" key of the
 * "config" preferences (a host:port, reached over plain http) and otherwise from the build's
 * default API host, reached over https. The override is read on every use, so a change made in the
 * dev settings applies to the next request.
 */
object ApiConfig {
    private const val PREFS = "config"
    private const val KEY_HOST_OVERRIDE = "host_override"
    private const val KEY_MACHINE_UUID = "machine_uuid"

    /** Sent as api_key with every call. */
    const val apiKey: String = "solvirel-android"

    /** Sent as client_version with every call. */
    @JvmField
    val clientVersion: Int = 1618

    /** The signed-in user's session key, sent as session_key when set. */
    @JvmStatic
    @Volatile
    var sessionKey: String? = null

    @Volatile
    private var appContext: Context? = null

    /** Every request goes through this one client, so connections and the pool are shared. */
    @JvmStatic
    val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    /** Lets the application hand over its context before the first call. */
    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext
    }

    /**
     * The application context given to init, or else the one of the running process (looked up
     * once through ActivityThread, which every app process has).
     */
    @SuppressLint("PrivateApi")
    @JvmStatic
    fun context(): Context? {
        appContext?.let { return it }
        return try {
            val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
            app?.also { appContext = it }
        } catch (e: ReflectiveOperationException) {
            null
        }
    }

    private fun prefs(): SharedPreferences? = context()?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** The host:port set in the dev settings, or null when none is set. */
    @JvmStatic
    val hostOverride: String?
        get() = prefs()?.getString(KEY_HOST_OVERRIDE, null)?.trim()?.takeIf { it.isNotEmpty() }

    /** "http" for an overridden host, "https" for the default one. */
    @JvmStatic
    val scheme: String
        get() = if (hostOverride != null) "http" else "https"

    /** host[:port] the requests go to. */
    @JvmStatic
    val authority: String
        get() = hostOverride ?: com.solvirel.app.reader0.BuildConfig.DEFAULT_API_URL

    /** scheme://authority/ with the trailing slash, ready for a relative path. */
    @JvmStatic
    val baseUrl: String
        get() = "$scheme://$authority/"

    /** The device language as the API expects it; Indonesian is sent as id_ID, not in_ID. */
    @JvmStatic
    val locale: String
        get() {
            val locale = Locale.getDefault()
            return if (locale.language == "in") "id_ID" else locale.toString()
        }

    /** A random id kept in the config preferences, so it stays the same across launches. */
    @JvmStatic
    val machineUuid: String
        get() {
            val prefs = prefs() ?: return fallbackUuid
            prefs.getString(KEY_MACHINE_UUID, null)?.let { return it }
            val created = UUID.randomUUID().toString()
            prefs.edit().putString(KEY_MACHINE_UUID, created).apply()
            return created
        }

    private val fallbackUuid: String by lazy { UUID.randomUUID().toString() }
}
