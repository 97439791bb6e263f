package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.solvirel.app.SolvirelApp

/** The app's shared preferences files by name. */
object PreferencesProvider {
    @JvmStatic
    fun get(name: String): SharedPreferences = SolvirelApp.instance.getSharedPreferences(name, Context.MODE_PRIVATE)
}
