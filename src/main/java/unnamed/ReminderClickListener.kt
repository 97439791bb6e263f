package unnamed

import android.content.DialogInterface
import com.solvirel.app.discover_modules.jump_back_in.JumpBackInRemindersDialogFragment

/**
 * The jump back in reminders dialog's "Turn off" button (kind 3, target the dialog fragment): the
 * module stops coming back after it is closed, the choice is logged and the dialog closes.
 */
class ReminderClickListener(private val kind: Int, private val target: Any?) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            3 -> {
                Analytics.logEvent("JUMP_BACK_IN_TURNED_OFF_REMINDERS")
                AppComponentHolder.component.jumpBackInPrefsProvider.get().turnOffReminders()
                (target as? JumpBackInRemindersDialogFragment)?.dismissAllowingStateLoss() ?: dialog.dismiss()
            }
            else -> dialog.dismiss()
        }
    }
}
