/*
 * Keeps the Builder, the fragment and the Bundle keys together: Builder stores titles, messages
 * and button ids, build copies them into a MessageDialogFragment, and that fragment reads them in
 * onCreateDialog and reports clicks through clicked. The key constants are private, so only code
 * in this object reads or writes these arguments.
 */
package com.solvirel.app.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Simple message dialogs built with [Builder]. A click on a button is handed to the dialog's
 * [Listener] class (made anew, so the dialog survives its activity's recreation) with the button's
 * id: [BUTTON_POSITIVE] or [BUTTON_NEGATIVE].
 */
object Dialogs {
    const val BUTTON_POSITIVE = 801
    const val BUTTON_NEGATIVE = 802

    interface Listener {
        /**
         * data is the fragment's own arguments Bundle, not a copy; it is not null in practice,
         * since clicked calls requireArguments first.
         */
        fun onButtonClicked(id: Int, data: Bundle?, activity: FragmentActivity)
    }

    class Builder {
        private val args = Bundle()

        fun setTitleRes(res: Int) = apply { args.putInt(TITLE_RES, res) }
        fun setMessageRes(res: Int) = apply { args.putInt(MESSAGE_RES, res) }
        /**
         * A null title is stored as null, and getString then returns null, so onCreateDialog falls
         * back to TITLE_RES.
         */
        fun setTitle(title: String?) = apply { args.putString(TITLE, title) }
        fun setMessage(message: String?) = apply { args.putString(MESSAGE, message) }
        fun setPositiveButton(res: Int) = apply { args.putInt(POSITIVE_RES, res) }
        fun setNegativeButton(res: Int) = apply { args.putInt(NEGATIVE_RES, res) }
        fun setListener(listener: Class<out Listener>) = apply { args.putString(LISTENER, listener.name) }

        fun show(manager: FragmentManager, tag: String?) = build().show(manager, tag)
        /**
         * showNow commits the fragment transaction at once, so the dialog is added before this
         * returns.
         */
        fun showNow(manager: FragmentManager, tag: String?) = build().showNow(manager, tag)

        private fun build() = MessageDialogFragment().apply { arguments = Bundle(args) }
    }

    class MessageDialogFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val args = requireArguments()
            val builder = AlertDialog.Builder(requireContext())
            // A string title wins over a resource id, e.g. with both set the string is shown; with
            // neither there is no title.
            args.getString(TITLE)?.let { builder.setTitle(it) } ?: args.getInt(TITLE_RES).takeIf { it != 0 }?.let { builder.setTitle(it) }
            args.getString(MESSAGE)?.let { builder.setMessage(it) } ?: args.getInt(MESSAGE_RES).takeIf { it != 0 }?.let { builder.setMessage(it) }
            // The positive button is always added, using the platform's OK text when no id was
            // given.
            builder.setPositiveButton(args.getInt(POSITIVE_RES).takeIf { it != 0 } ?: android.R.string.ok) { _, _ -> clicked(BUTTON_POSITIVE) }
            args.getInt(NEGATIVE_RES).takeIf { it != 0 }?.let { builder.setNegativeButton(it) { _, _ -> clicked(BUTTON_NEGATIVE) } }
            return builder.create()
        }

        private fun clicked(id: Int) {
            // Without a listener class a click only closes the dialog.
            val listener = requireArguments().getString(LISTENER) ?: return
            (Class.forName(listener).getDeclaredConstructor().newInstance() as Listener).onButtonClicked(id, arguments, requireActivity())
        }
    }

    /**
     * Keys written by Builder and read by MessageDialogFragment; both sides must use the same
     * names.
     */
    private const val TITLE_RES = "title_res"
    private const val MESSAGE_RES = "message_res"
    private const val TITLE = "title"
    private const val MESSAGE = "message"
    private const val POSITIVE_RES = "positive_res"
    private const val NEGATIVE_RES = "negative_res"
    private const val LISTENER = "listener"
}
