/*
 * Keeps all setup in the fragment's arguments: Builder writes typed entries, onCreateDialog reads
 * them into an AlertDialog with a single-line text field, and button clicks are wired only once
 * the dialog is shown. A click goes to notifyListener, which copies the arguments, adds the
 * field's current text and calls a listener class looked up by name; wire then closes the dialog
 * only when DISMISS_ON_ACTION is set. formField is the one piece of state shared between building
 * the dialog and answering its clicks.
 */
package com.solvirel.app.ui.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.solvirel.app.reader0.docs.R
import unnamed.DialogButtonListener
import unnamed.LogHelper

/**
 * A form dialog built by [Builder]: title, message, a text field and up to three buttons. A button
 * hands its code (801 positive, 802 negative, 803 neutral) to a new instance of the listener class,
 * with the dialog's arguments plus FORM_DATA (the field's text) as the result.
 */
class DialogBuilder : DialogFragment() {

    /** Hears the dialog's buttons; built by reflection, so it needs a no-argument constructor. */
    interface Listener {
        /**
         * dialogId receives the button code; result also carries the caller's own entries, because
         * setArguments merges them into the same Bundle.
         */
        fun onDialogResult(dialogId: Int, result: Bundle, activity: FragmentActivity)
    }

    /**
     * Set again on every onCreateDialog, so after recreation it points at the new field; while
     * null, notifyListener sends an empty FORM_DATA.
     */
    private var formField: EditText? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val field = EditText(requireContext())
        field.id = R.id.dialog_form_field
        field.setSingleLine(true)
        formField = field
        val builder = AlertDialog.Builder(requireContext()).setView(field)
        args.getInt(TITLE, 0).takeIf { it != 0 }?.let { builder.setTitle(it) }
        args.getInt(MESSAGE, 0).takeIf { it != 0 }?.let { builder.setMessage(it) }
        // A null listener here only creates the button; its click handler is replaced once the
        // dialog is shown, so a click no longer closes the dialog by itself.
        args.getInt(POSITIVE, 0).takeIf { it != 0 }?.let { builder.setPositiveButton(it, null) }
        args.getInt(NEGATIVE, 0).takeIf { it != 0 }?.let { builder.setNegativeButton(it, null) }
        args.getInt(NEUTRAL, 0).takeIf { it != 0 }?.let { builder.setNeutralButton(it, null) }
        // Defaults to true when the Builder never called setCancelable.
        isCancelable = args.getBoolean(CANCELABLE, true)
        val dialog = builder.create()
        // Defaults to false, so touches outside leave the dialog open unless the Builder asked
        // otherwise.
        dialog.setCanceledOnTouchOutside(args.getBoolean(CANCELED_ON_TOUCH_OUTSIDE, false))
        // The buttons are wired once shown, so the dialog stays open unless DISMISS_ON_ACTION.
        dialog.setOnShowListener {
            // getButton returns null for a button that was never added, and wire skips it; e.g.
            // with no NEUTRAL id only two buttons get handlers.
            wire(dialog, DialogInterface.BUTTON_POSITIVE, DialogButtonListener.BUTTON_POSITIVE)
            wire(dialog, DialogInterface.BUTTON_NEGATIVE, DialogButtonListener.BUTTON_NEGATIVE)
            wire(dialog, DialogInterface.BUTTON_NEUTRAL, DialogButtonListener.BUTTON_NEUTRAL)
        }
        return dialog
    }

    private fun wire(dialog: AlertDialog, which: Int, code: Int) {
        dialog.getButton(which)?.setOnClickListener {
            notifyListener(code)
            // Read at click time from the arguments, so the flag still holds after the dialog is
            // recreated.
            if (requireArguments().getBoolean(DISMISS_ON_ACTION, false)) {
                dismissAllowingStateLoss()
            }
        }
    }

    private fun notifyListener(code: Int) {
        val args = requireArguments()
        // Without a host or a listener name nothing is reported, yet wire may still dismiss the
        // dialog afterwards.
        val host = activity ?: return
        val name = args.getString(LISTENER) ?: return
        // A copy, so FORM_DATA is never written into the fragment's own arguments; a caller entry
        // named FORM_DATA is overwritten only in the copy.
        val result = Bundle(args)
        result.putString("FORM_DATA", formField?.text?.toString().orEmpty())
        try {
            // A fresh instance per click; a class that is not found or has no no-argument
            // constructor is only logged.
            val listener = Class.forName(name).getDeclaredConstructor().newInstance() as Listener
            listener.onDialogResult(code, result, host)
        } catch (e: ReflectiveOperationException) {
            LogHelper.error("DialogBuilder", "cannot create dialog listener $name: $e")
        }
    }

    /** Collects the dialog's arguments (the caller's own arguments kept beside them) and shows it. */
    class Builder {
        private val args = Bundle()

        /**
         * putAll goes on top of what is already set, so the later call wins on a clash, e.g. a
         * Bundle holding DIALOG_TITLE_ID passed after setTitle replaces the title.
         */
        fun setArguments(arguments: Bundle?) = apply { arguments?.let { args.putAll(it) } }
        fun setCancelable(cancelable: Boolean) = apply { args.putBoolean(CANCELABLE, cancelable) }
        fun setCanceledOnTouchOutside(cancel: Boolean) = apply { args.putBoolean(CANCELED_ON_TOUCH_OUTSIDE, cancel) }
        fun setTitle(titleId: Int) = apply { args.putInt(TITLE, titleId) }
        fun setMessage(messageId: Int) = apply { args.putInt(MESSAGE, messageId) }
        fun setPositiveButton(textId: Int) = apply { args.putInt(POSITIVE, textId) }
        fun setNegativeButton(textId: Int) = apply { args.putInt(NEGATIVE, textId) }
        fun setNeutralButton(textId: Int) = apply { args.putInt(NEUTRAL, textId) }
        fun setDismissOnAction(dismiss: Boolean) = apply { args.putBoolean(DISMISS_ON_ACTION, dismiss) }
        fun setListener(listener: Class<out Listener>) = apply { args.putString(LISTENER, listener.name) }

        /**
         * Each build copies args, so later setter calls do not change a dialog already shown.
         */
        private fun build() = DialogBuilder().also { it.arguments = Bundle(args) }

        fun show(fragmentManager: FragmentManager, tag: String?) = build().show(fragmentManager, tag)

        /** As [show], also after the activity saved its state. */
        fun showAllowingStateLoss(fragmentManager: FragmentManager, tag: String?) {
            // commitAllowingStateLoss does not throw after the activity saved its state, but the
            // dialog can then be missing once that state is restored.
            fragmentManager.beginTransaction().add(build(), tag).commitAllowingStateLoss()
        }
    }

    /**
     * Private keys; entries a caller merges through setArguments should use other names, or they
     * change these settings.
     */
    private companion object {
        const val TITLE = "DIALOG_TITLE_ID"
        const val MESSAGE = "DIALOG_MSG_ID"
        const val POSITIVE = "DIALOG_POSITIVE_ID"
        const val NEGATIVE = "DIALOG_NEGATIVE_ID"
        const val NEUTRAL = "DIALOG_NEUTRAL_ID"
        const val CANCELABLE = "DIALOG_CANCELABLE"
        const val CANCELED_ON_TOUCH_OUTSIDE = "DIALOG_CANCELED_ON_TOUCH_OUTSIDE"
        const val DISMISS_ON_ACTION = "DIALOG_DISMISS_ON_ACTION"
        const val LISTENER = "DIALOG_LISTENER_CLASS"
    }
}
