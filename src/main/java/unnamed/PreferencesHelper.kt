package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.solvirel.app.SolvirelApp
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's SharedPreferences files, opened by name from the application context. The app's main
 * file is "solvirel_preferences"; the no-argument getPreferences returns it.
 */
open class PreferencesHelper {
    companion object {
        const val DEFAULT_NAME = "solvirel_preferences"

        private val opened = ConcurrentHashMap<String, SharedPreferences>()

        @JvmStatic
        fun getPreferences(name: String): SharedPreferences =
            opened.getOrPut(name) { SolvirelApp.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE) }

        @JvmStatic
        fun getPreferences(): SharedPreferences = getPreferences(DEFAULT_NAME)

        /**
         * Waits until the writes queued with apply() on every file opened here are on disk: an
         * empty commit is written after them and returns once it is done.
         */
        @JvmStatic
        fun flush() {
            for (preferences in opened.values) {
                preferences.edit().commit()
            }
        }
    }
}
