package navgraph

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import unnamed.ActivityLauncher
import unnamed.NavigationGraph

/**
 * The main menu's navigation graph: screens opened from the tabs go through the app's shared
 * ActivityLauncher, so results come back to the launcher registered for the main menu.
 */
class MainNavGraph(private val launcher: ActivityLauncher = ActivityLauncher.shared) : NavigationGraph {
    override fun navigate(activity: FragmentActivity?, intent: Intent?): Boolean {
        if (activity == null || intent == null || activity.isFinishing) {
            return false
        }
        launcher.launch(activity, intent)
        return true
    }
}
