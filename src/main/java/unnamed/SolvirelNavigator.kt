package unnamed

import android.app.Activity
import android.os.Bundle
import com.solvirel.app.globalnav.GlobalNav

/**
 * Moves an activity to a tab of the main menu. SolvirelActionBarActivity's companion is the
 * implementation.
 */
interface SolvirelNavigator {
    fun navigateTo(activity: Activity, tab: GlobalNav.Tab, args: Bundle?)

    fun goToMainMenuTab(activity: Activity, tab: GlobalNav.Tab, args: Bundle?)
}
