package unnamed

import androidx.fragment.app.FragmentActivity
import com.solvirel.app.globalnav.GlobalNav
import com.solvirel.app.ui.SolvirelActionBarActivity
import org.greenrobot.eventbus.EventBus

/**
 * Where the app intro leads: the account flow it starts is tagged with [source], and [proceed]
 * leaves the intro for the main menu.
 */
class AppIntroRouter(val activity: FragmentActivity) {

    /** Referrer the intro gives the account flows it starts. */
    val source: String = SOURCE

    /**
     * Leaves the intro: it is announced as gone through (the intro screen records that while it
     * runs), then the main menu's home tab is shown and the intro closed.
     */
    fun proceed() {
        if (activity.isFinishing) {
            return
        }
        EventBus.getDefault().post(IntroEvent())
        SolvirelActionBarActivity.goToMainMenuTab(activity, GlobalNav.Tab.HOME, null)
    }

    companion object {
        const val SOURCE = "app_intro"
    }
}
