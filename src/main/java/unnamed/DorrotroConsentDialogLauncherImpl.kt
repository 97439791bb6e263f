package unnamed

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * The app's consent prompt launcher. Per activity it keeps the prompt shown (dialogRefs), the
 * screens waiting for it to be settled (callbacks), the activities a prompt was shown over
 * (shownActivities) and those where one is being made (pendingActivities); activities are held
 * weakly. Prompts are made by dialogFactory; without one (the consent UI is not part of this
 * build) no prompt is shown and the waiting screens are told right away that consent is settled.
 */
class DorrotroConsentDialogLauncherImpl(
    @JvmField val settings: DorrotroSettings,
    private val dialogFactory: DorrotroConsentDialogLauncher.DialogFactory?,
) : DorrotroConsentDialogLauncher {

    val callbacks: MutableMap<Activity, MutableList<() -> Unit>> = WeakHashMap()

    val dialogRefs: MutableMap<Activity, WeakReference<DorrotroConsentDialogLauncher.ConsentDialog>> = WeakHashMap()

    private val shown: MutableMap<Activity, Boolean> = WeakHashMap()
    private val pending: MutableMap<Activity, Boolean> = WeakHashMap()

    /** Activities a prompt has been shown over (it may have been dismissed since). */
    val shownActivities: MutableSet<Activity> = java.util.Collections.newSetFromMap(shown)

    /** Activities for which a prompt is being made and not shown yet. */
    val pendingActivities: MutableSet<Activity> = java.util.Collections.newSetFromMap(pending)

    override suspend fun presentDialog(activity: FragmentActivity, config: DorrotroConfig, fragment: Fragment) {
        try {
            if (!fragment.isAdded || !fragment.isResumed || activity.isFinishing) {
                return
            }
            val factory = dialogFactory
            if (factory == null) {
                LogHelper.info(TAG, "Dorrotro consent UI not available, consent left as stored")
                settle(activity)
                return
            }
            // A prompt already made for the activity (its configuration still loading, or taken down
            // for a re-show) is shown again: a second one would stack over it.
            val dialog = dialogRefs[activity]?.get() ?: factory.create(activity, config) { settle(activity) }
            if (dialog == null) {
                LogHelper.warn(TAG, "Dorrotro consent skipped: no prompt for config ${config.configId}")
                settle(activity)
                return
            }
            dialogRefs[activity] = WeakReference(dialog)
            shownActivities.add(activity)
            dialog.show()
        } finally {
            pendingActivities.remove(activity)
        }
    }

    override fun showDialog(activity: FragmentActivity) {
        val dialog = dialogRefs[activity]?.get() ?: return
        shownActivities.add(activity)
        dialog.show()
    }

    override fun dismissDialog(activity: FragmentActivity) {
        dialogRefs[activity]?.get()?.dismiss()
    }

    override fun resetState(activity: FragmentActivity) {
        dialogRefs[activity]?.get()?.reset()
    }

    /** The prompt over the activity is settled: it goes away and every waiting screen is told. */
    private fun settle(activity: Activity) {
        dialogRefs.remove(activity)?.get()?.takeIf { it.isShowing() }?.dismiss()
        pendingActivities.remove(activity)
        callbacks.remove(activity)?.forEach { it() }
    }

    private companion object {
        const val TAG = "DorrotroConsentDialogLauncher"
    }
}
