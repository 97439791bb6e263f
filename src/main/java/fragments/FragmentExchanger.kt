package fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Finds and swaps the fragments shown in an activity's containers. */
class FragmentExchanger {
    /** The fragment shown in [containerId] of [activity], or null. */
    fun findFragment(activity: FragmentActivity, containerId: Int): Fragment? =
        activity.supportFragmentManager.findFragmentById(containerId)
}
