package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.WeakHashMap

/**
 * Starts screens for the app's activities. An activity registers its activity-result launcher
 * in onCreate; from then on the screens it starts through here report their result to that
 * launcher. Activities without one start the intent plainly. The registration ends with the
 * activity.
 */
class ActivityLauncher {

    private val launchers = WeakHashMap<Activity, ActivityResultLauncher<Intent>>()

    fun register(activity: FragmentActivity, launcher: ActivityResultLauncher<Intent>) {
        launchers[activity] = launcher
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                launchers.remove(activity)
            }
        })
    }

    fun registerLauncher(activity: FragmentActivity, launcher: ActivityResultLauncher<Intent>) {
        register(activity, launcher)
    }

    fun launch(activity: FragmentActivity, intent: Intent) {
        val launcher = launchers[activity]
        if (launcher != null) {
            launcher.launch(intent)
        } else {
            activity.startActivity(intent)
        }
    }

    companion object {
        /** The launcher every screen shares (the one the app component provides). */
        @JvmField
        val shared = ActivityLauncher()

        @JvmStatic
        fun launch(activity: Activity, intent: Intent) {
            if (activity is FragmentActivity) {
                shared.launch(activity, intent)
            } else {
                activity.startActivity(intent)
            }
        }

        /** Starts intent with the given activity options, through the registered launcher if any. */
        @JvmStatic
        fun startActivity(activity: Activity, intent: Intent, options: Bundle?) {
            val launcher = if (options == null && activity is FragmentActivity) shared.launchers[activity] else null
            if (launcher != null) {
                launcher.launch(intent)
            } else {
                activity.startActivity(intent, options)
            }
        }
    }
}
