/*
 * A dialog about jump-back-in reminders with two buttons, each handled by a listener created with
 * the value 3; the turn-off listener also gets this fragment. Cancelling without a button logs a
 * dismissal event and clears the close count in the prefs taken from the app component.
 */
package com.solvirel.app.discover_modules.jump_back_in

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.fragments.SolvirelDialogFragment

import unnamed.Analytics
import unnamed.AppComponentHolder
import prefs.JumpBackInPrefs
import unnamed.ReminderClickListener
import unnamed.ReminderDismissListener
import unnamed.SolvirelAlertDialogBuilder

class JumpBackInRemindersDialogFragment : SolvirelDialogFragment() {
    /**
     * Resolved when the fragment is constructed, so the app component must already be set up by
     * then.
     */
    private val jumpBackInPrefs: JumpBackInPrefs = AppComponentHolder.component.jumpBackInPrefsProvider.get()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = SolvirelAlertDialogBuilder(requireActivity())
        builder.setMessage(R.string.jump_back_in_dialog_text)
        return builder
            .setNegativeButton(R.string.jump_back_in_dialog_turn_off, ReminderClickListener(3, this))
            .setPositiveButton(R.string.jump_back_in_dialog_keep_reminding, ReminderDismissListener(3))
            .create()
    }

    /**
     * Runs when the dialog is cancelled, for example by back press, not when either button is
     * clicked.
     */
    override fun onCancel(dialog: DialogInterface) {
        val jumpBackInEvent = Analytics
        Analytics.logEvent("JUMP_BACK_IN_DISMISSED_REMINDERS")

        // The close count is cleared only after the event is logged.
        jumpBackInPrefs.clearCloseCount()
    }
}
