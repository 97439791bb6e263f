/*
 * Builds an AlertDialog only from resource ids kept in the fragment's arguments and turns a button
 * click into a call on a listener class named by string. Builder fills a Bundle, show copies it
 * into a new fragment, onCreateDialog reads it back, and respond looks up the listener class by
 * name on each click. Nothing but that Bundle is shared between building, showing and answering.
 */
package com.solvirel.app.ui.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import unnamed.DialogButtonListener
import unnamed.LogHelper

/**
 * A message dialog built by [Builder]: title, message and two buttons. A button hands its code
 * (801 positive, 802 negative) and the dialog's arguments to a new instance of the response
 * listener class, then closes the dialog.
 */
class AppDialog : DialogFragment() {

    /** Hears the dialog's buttons; built by reflection, so it needs a no-argument constructor. */
    interface ResponseListener {
        fun onResponse(responseCode: Int, data: Bundle, activity: FragmentActivity)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val builder = AlertDialog.Builder(requireContext())
        // A zero id means unset: getInt falls back to 0 and takeIf drops it, so the title is left
        // out and resource 0 is never passed to the builder.
        args.getInt(TITLE, 0).takeIf { it != 0 }?.let { builder.setTitle(it) }
        args.getInt(MESSAGE, 0).takeIf { it != 0 }?.let { builder.setMessage(it) }
        // One listener serves both buttons; any which other than BUTTON_POSITIVE maps to the
        // negative code, e.g. which -2 (BUTTON_NEGATIVE) gives 802.
        val onClick = DialogInterface.OnClickListener { _, which ->
            respond(if (which == DialogInterface.BUTTON_POSITIVE) DialogButtonListener.BUTTON_POSITIVE else DialogButtonListener.BUTTON_NEGATIVE)
        }
        // A button exists only when its text id was given; cancelling the dialog goes past this
        // listener, so it never reaches respond.
        args.getInt(POSITIVE, 0).takeIf { it != 0 }?.let { builder.setPositiveButton(it, onClick) }
        args.getInt(NEGATIVE, 0).takeIf { it != 0 }?.let { builder.setNegativeButton(it, onClick) }
        return builder.create()
    }

    private fun respond(code: Int) {
        // Nothing is reported once the fragment is detached or when no listener class was set.
        val host = activity ?: return
        val name = requireArguments().getString(LISTENER) ?: return
        try {
            // A new listener instance on every click; a class that is not found or lacks a
            // no-argument constructor lands in the catch and is only logged.
            val listener = Class.forName(name).getDeclaredConstructor().newInstance() as ResponseListener
            // The listener gets a copy of the arguments, so keys it puts into the Bundle do not
            // reach this fragment's own arguments.
            listener.onResponse(code, Bundle(requireArguments()), host)
        } catch (e: ReflectiveOperationException) {
            LogHelper.error("AppDialog", "cannot create response listener $name: $e")
        }
    }

    class Builder {
        private val args = Bundle()

        fun setTitle(titleId: Int) = apply { args.putInt(TITLE, titleId) }
        fun setMessage(messageId: Int) = apply { args.putInt(MESSAGE, messageId) }
        fun setPositiveButton(textId: Int) = apply { args.putInt(POSITIVE, textId) }
        fun setNegativeButton(textId: Int) = apply { args.putInt(NEGATIVE, textId) }
        fun setResponseListener(listener: Class<out ResponseListener>) = apply { args.putString(LISTENER, listener.name) }

        /**
         * Each show copies args, so one Builder can show several dialogs, and setter calls after
         * show leave dialogs already shown unchanged.
         */
        fun show(fragmentManager: FragmentManager, tag: String?) =
            AppDialog().also { it.arguments = Bundle(args) }.show(fragmentManager, tag)
    }

    /**
     * Bundle keys written by Builder and read by onCreateDialog and respond; both sides must use
     * the same names.
     */
    private companion object {
        const val TITLE = "DIALOG_TITLE_ID"
        const val MESSAGE = "DIALOG_MSG_ID"
        const val POSITIVE = "DIALOG_POSITIVE_ID"
        const val NEGATIVE = "DIALOG_NEGATIVE_ID"
        const val LISTENER = "DIALOG_LISTENER_CLASS"
    }
}
