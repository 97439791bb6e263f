package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Shows the Dorrotro consent prompt over an activity, once per activity at a time, and tells the
 * screen that asked when the prompt is settled (answered, or not shown at all).
 */
interface DorrotroConsentDialogLauncher {

    /** A consent prompt on screen over one activity. */
    interface ConsentDialog {
        fun isShowing(): Boolean

        fun show()

        fun dismiss()

        /** Forgets what the user changed in the prompt, back to the stored consent. */
        fun reset()
    }

    /**
     * Makes the prompt for an activity; onSettled must be called once the user has answered.
     * Returns null when no prompt can be made for this configuration.
     */
    fun interface DialogFactory {
        fun create(activity: FragmentActivity, config: DorrotroConfig, onSettled: () -> Unit): ConsentDialog?
    }

    /** Shows the prompt for the configuration over the activity, if the fragment is still on screen. */
    suspend fun presentDialog(activity: FragmentActivity, config: DorrotroConfig, fragment: Fragment)

    fun showDialog(activity: FragmentActivity)

    fun dismissDialog(activity: FragmentActivity)

    fun resetState(activity: FragmentActivity)
}
