package unnamed

import androidx.fragment.app.FragmentActivity
import com.solvirel.app.ui.dialogs.DefaultFormDialog

/** The screen hosting a support/cancel web view: it hears when the page could not be shown. */
interface CancelWebViewListener {
    /** Shows [message] over the screen in a form dialog (when the screen is a FragmentActivity). */
    fun showCancellationError(message: String) {
        val activity = this as? FragmentActivity ?: return
        if (activity.isFinishing || activity.supportFragmentManager.isStateSaved) return
        val dialog = DefaultFormDialog.Builder()
        dialog.setMessage(message)
        dialog.showDialog(activity.supportFragmentManager, "CancelWebViewError")
    }
}
