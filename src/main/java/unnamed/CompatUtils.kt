package unnamed

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

/** Calls that differ between Android versions, answered the way the running version wants. */
object CompatUtils {
    /** Starts a service that will put itself in the foreground (startForegroundService from O on). */
    @JvmStatic
    fun startForegroundService(context: Context, intent: Intent) {
        ContextCompat.startForegroundService(context, intent)
    }

    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
