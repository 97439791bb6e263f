package backstack

import androidx.fragment.app.FragmentActivity

/** Decides what a back press does on screens that stack fragments over their main one. */
object BackNavigation {
    /** True when [activity] has a stacked fragment to pop, rather than closing its main one. */
    @JvmStatic
    fun shouldPopBackStack(activity: FragmentActivity): Boolean =
        activity.supportFragmentManager.backStackEntryCount > 0
}
