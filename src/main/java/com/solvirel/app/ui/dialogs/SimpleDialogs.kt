package com.solvirel.app.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Plain message dialogs: a title, a message and an OK button. */
object SimpleDialogs {
    private const val ARG_TITLE = "TITLE_ID"
    private const val ARG_MESSAGE = "MSG_ID"

    /**
     * Shows [titleResId] / [messageResId] under [tag]; a zero id leaves that part out. Nothing is
     * shown while [fragmentManager]'s state is saved.
     */
    @JvmStatic
    fun show(@StringRes titleResId: Int, @StringRes messageResId: Int, fragmentManager: FragmentManager, tag: String?) {
        if (fragmentManager.isStateSaved) {
            return
        }
        val dialog = MessageDialogFragment()
        dialog.arguments = Bundle().apply {
            putInt(ARG_TITLE, titleResId)
            putInt(ARG_MESSAGE, messageResId)
        }
        dialog.show(fragmentManager, tag)
    }

    /** The dialog shown by [show]; its texts come from its arguments, so it survives recreation. */
    class MessageDialogFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val args = requireArguments()
            val builder = AlertDialog.Builder(requireContext())
            val title = args.getInt(ARG_TITLE)
            val message = args.getInt(ARG_MESSAGE)
            if (title != 0) builder.setTitle(title)
            if (message != 0) builder.setMessage(message)
            builder.setPositiveButton(android.R.string.ok, null)
            return builder.create()
        }
    }
}
