/*
 * Collects dialog settings into a Bundle and hands a copy to a DialogFragment as its arguments.
 * The fragment builds the AlertDialog from those arguments every time it creates its dialog.
 * Because of this, everything passed in must fit in a Bundle, and the listener travels as a class
 * name rather than an object.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Builds a plain alert dialog shown as a DialogFragment (so it survives recreation): a title, a
 * message, a positive and a negative button. The listener class (instantiated with its no-argument
 * constructor) hears the button taps when it is a DialogInterface.OnClickListener.
 */
class SolvirelDialogBuilder {
    /**
     * Every setter writes one key here. A key that is never set reads back as 0 or null.
     */
    private val args = Bundle()

    fun setTitleRes(titleRes: Int): SolvirelDialogBuilder = apply { args.putInt(TITLE_RES, titleRes) }

    fun setMessage(message: CharSequence?): SolvirelDialogBuilder = apply { args.putCharSequence(MESSAGE, message) }

    fun setMessageRes(messageRes: Int): SolvirelDialogBuilder = apply { args.putInt(MESSAGE_RES, messageRes) }

    fun setPositiveButtonRes(textRes: Int): SolvirelDialogBuilder = apply { args.putInt(POSITIVE_RES, textRes) }

    fun setNegativeButtonRes(textRes: Int): SolvirelDialogBuilder = apply { args.putInt(NEGATIVE_RES, textRes) }

    /**
     * Only the name is kept, so the listener is a fresh instance each time the dialog is created.
     * Fields set on an earlier listener are not carried over.
     */
    fun setListenerClass(listenerClass: Class<*>): SolvirelDialogBuilder = apply { args.putString(LISTENER, listenerClass.name) }

    fun show(manager: FragmentManager, tag: String?) {
        val fragment = AlertFragment()
        // Copying means setters called after show() do not change the dialog already shown.
        fragment.arguments = Bundle(args)
        fragment.show(manager, tag)
    }

    /** The dialog the builder shows. */
    class AlertFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val args = requireArguments()
            // A missing no-argument constructor, an unknown class, or a class that is not an
            // OnClickListener all give null. The buttons then just close the dialog.
            val listener = args.getString(LISTENER)?.let { name ->
                runCatching { Class.forName(name).getDeclaredConstructor().newInstance() }.getOrNull() as? DialogInterface.OnClickListener
            }
            val builder = AlertDialog.Builder(requireContext())
            // A zero resource id means unset, so no title is set.
            args.getInt(TITLE_RES).takeIf { it != 0 }?.let { builder.setTitle(it) }
            // Text set with setMessage wins over a message resource. With neither set, the message
            // is null.
            val message = args.getCharSequence(MESSAGE) ?: args.getInt(MESSAGE_RES).takeIf { it != 0 }?.let { getString(it) }
            builder.setMessage(message)
            // A button is added only when its text resource is set. Both buttons call the same
            // listener, which tells them apart by which.
            args.getInt(POSITIVE_RES).takeIf { it != 0 }?.let { builder.setPositiveButton(it) { dialog, which -> listener?.onClick(dialog, which) } }
            args.getInt(NEGATIVE_RES).takeIf { it != 0 }?.let { builder.setNegativeButton(it) { dialog, which -> listener?.onClick(dialog, which) } }
            return builder.create()
        }
    }

    private companion object {
        const val TITLE_RES = "title_res"
        const val MESSAGE = "message"
        const val MESSAGE_RES = "message_res"
        const val POSITIVE_RES = "positive_res"
        const val NEGATIVE_RES = "negative_res"
        const val LISTENER = "listener_class"
    }
}
