package com.solvirel.app.ui.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * A message dialog (title, message, OK button) built with [Builder]. Its answer goes to a
 * [Listener] given as a class, created when the answer comes, so it keeps working after the
 * activity was recreated: the listener gets the response code (DialogInterface.BUTTON_POSITIVE,
 * or RESULT_CANCELED when the dialog was cancelled), the dialog's arguments and the activity.
 */
class MessageDialog : DialogFragment() {

    fun interface Listener {
        fun onDialogResult(responseCode: Int, data: Bundle, activity: FragmentActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = requireArguments().getBoolean(ARG_CANCELABLE, true)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val builder = AlertDialog.Builder(requireContext())
        args.getInt(ARG_TITLE).takeIf { it != 0 }?.let { builder.setTitle(it) }
        args.getInt(ARG_MESSAGE).takeIf { it != 0 }?.let { builder.setMessage(it) }
        builder.setPositiveButton(android.R.string.ok) { _, which -> deliver(which) }
        return builder.create()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        deliver(RESULT_CANCELED)
    }

    private fun deliver(responseCode: Int) {
        val activity = activity ?: return
        val listenerClass = requireArguments().getString(ARG_LISTENER) ?: return
        val listener = Class.forName(listenerClass).getDeclaredConstructor().newInstance() as Listener
        listener.onDialogResult(responseCode, requireArguments(), activity)
    }

    /** Collects the dialog's texts and options; a zero text id leaves that part out. */
    class Builder {
        private val args = Bundle()

        fun setTitle(@StringRes titleRes: Int) = apply { args.putInt(ARG_TITLE, titleRes) }

        fun setMessage(@StringRes messageRes: Int) = apply { args.putInt(ARG_MESSAGE, messageRes) }

        fun setCancelable(cancelable: Boolean) = apply { args.putBoolean(ARG_CANCELABLE, cancelable) }

        fun setListener(listener: Class<out Listener>) = apply { args.putString(ARG_LISTENER, listener.name) }

        fun build(): MessageDialog = MessageDialog().also { it.arguments = Bundle(args) }

        /** Builds and shows the dialog; nothing is shown while the manager's state is saved. */
        fun show(fragmentManager: FragmentManager, tag: String?): MessageDialog {
            val dialog = build()
            if (!fragmentManager.isStateSaved) {
                dialog.show(fragmentManager, tag)
            }
            return dialog
        }
    }

    companion object {
        const val RESULT_CANCELED = 0
        private const val ARG_TITLE = "TITLE_ID"
        private const val ARG_MESSAGE = "MSG_ID"
        private const val ARG_CANCELABLE = "CANCELABLE"
        private const val ARG_LISTENER = "LISTENER_CLASS"
    }
}
