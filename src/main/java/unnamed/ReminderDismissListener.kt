package unnamed

import android.content.DialogInterface

/**
 * The jump back in reminders dialog's "Keep reminding me" button (kind 3): the choice is logged,
 * the close count starts again from zero and the dialog closes; the module keeps coming back.
 */
class ReminderDismissListener(private val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (kind == 3) {
            Analytics.logEvent("JUMP_BACK_IN_KEPT_REMINDERS")
            AppComponentHolder.component.jumpBackInPrefsProvider.get().clearCloseCount()
        }
        dialog.dismiss()
    }
}
