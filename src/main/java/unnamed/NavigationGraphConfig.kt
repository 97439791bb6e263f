package unnamed

import android.content.Intent
import androidx.fragment.app.FragmentActivity

/**
 * The navigation graph of a screen that brings no graph of its own (SingleFragmentActivity): every
 * destination opens through the app's shared ActivityLauncher, so a result launcher registered for
 * the activity gets it, else the intent is started from the activity.
 */
class NavigationGraphConfig : NavigationGraph {
    override fun navigate(activity: FragmentActivity?, intent: Intent?): Boolean {
        if (activity == null || intent == null || activity.isFinishing) {
            return false
        }
        AppInjector.component.activityLauncherProvider.get().launch(activity, intent)
        return true
    }
}
