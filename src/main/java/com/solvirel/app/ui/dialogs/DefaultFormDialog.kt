package com.solvirel.app.ui.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import android.widget.EditText
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import com.solvirel.domain.entities.DialogBundleKey
import injection.NavigationBarHelper
import com.solvirel.app.reader0.docs.R
import unnamed.DialogButtonListener
import unnamed.LogHelper

/**
 * The app's form dialog: title, message and up to two buttons, all read from its arguments
 * (TITLE_ID / TITLE_STR, MSG_ID / MSG_STR, POSITIVE_MSG_ID / POSITIVE_MSG_STR, NEGATIVE_MSG_ID /
 * NEGATIVE_MSG_STR, CANCELLABLE).
 * FINISH_ON_DISMISS finishes the hosting activity when the dialog goes away, FINISH_ON_ACCEPT when
 * its positive button is pressed; DON'T_RECREATE drops
 * the dialog instead of restoring it after recreation. Subclasses that return their own view from
 * onCreateView show that view in place of the form.
 */
open class DefaultFormDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments ?: Bundle()
        isCancelable = args.getBoolean("CANCELLABLE", true)
        if (savedInstanceState != null && args.getBoolean("DON'T_RECREATE", false)) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A subclass shows its own view (onCreateView) in a plain dialog in place of the form.
        if (this::class != DefaultFormDialog::class) {
            return super.onCreateDialog(savedInstanceState)
        }
        val args = arguments ?: Bundle()
        val builder = AlertDialog.Builder(requireContext())
        // SHOW_FORM: a text field (hint FORM_HINT_STR, text FORM_PREFILLED_CONTENT) under the message.
        if (args.getBoolean("SHOW_FORM", false)) {
            val field = EditText(requireContext())
            field.id = R.id.dialog_form_field
            field.hint = args.getString("FORM_HINT_STR")
            field.setText(args.getString("FORM_PREFILLED_CONTENT"))
            formField = field
            builder.setView(field)
        }
        // LAYOUT_ID: a layout shown under the message.
        args.getInt("LAYOUT_ID", 0).takeIf { it != 0 }?.let { builder.setView(it) }
        // content_fragment_class: a fragment shown under the message (added in onStart).
        if (args.getString("content_fragment_class") != null) {
            builder.setView(android.widget.FrameLayout(requireContext()).apply { id = R.id.frame })
        }
        when {
            args.containsKey("TITLE_STR") -> builder.setTitle(args.getString("TITLE_STR"))
            args.getInt("TITLE_ID", 0) != 0 -> builder.setTitle(args.getInt("TITLE_ID"))
        }
        if (args.containsKey("MSG_ID") || args.containsKey("MSG_STR")) {
            builder.setMessage(buildMessage(args))
        }
        // Every form has a positive button; OK unless another text is given.
        val positiveText = args.getString("POSITIVE_MSG_STR")
        // FINISH_ON_ACCEPT: the positive button also finishes the hosting activity.
        val onAccept: DialogInterface.OnClickListener? =
            if (args.getBoolean("FINISH_ON_ACCEPT", false)) DialogInterface.OnClickListener { _, _ -> activity?.finish() } else null
        // RECEIVER_CLASS_NAME: a DialogButtonListener hears the buttons (801 positive, 802 negative).
        val hasReceiver = args.getString("RECEIVER_CLASS_NAME") != null || listener != null || presenter != null ||
            args.containsKey("SHOULD_USE_ACTIVITY_RESULT")
        val positiveListener: DialogInterface.OnClickListener? = if (!hasReceiver) onAccept else
            DialogInterface.OnClickListener { d, which ->
                notifyReceiver(DialogButtonListener.BUTTON_POSITIVE)
                onAccept?.onClick(d, which)
            }
        val negativeListener: DialogInterface.OnClickListener? = if (!hasReceiver) null else
            DialogInterface.OnClickListener { _, _ -> notifyReceiver(DialogButtonListener.BUTTON_NEGATIVE) }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener)
        } else {
            builder.setPositiveButton(args.getInt("POSITIVE_MSG_ID", R.string.OK), positiveListener)
        }
        args.getString("NEUTRAL_MSG_STR")?.let { neutralText ->
            builder.setNeutralButton(neutralText) { _, _ -> notifyReceiver(DialogButtonListener.BUTTON_NEUTRAL) }
        }
        val negativeText = args.getString("NEGATIVE_MSG_STR")
        val negative = args.getInt("NEGATIVE_MSG_ID", 0)
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener)
        } else if (negative != 0) {
            builder.setNegativeButton(negative, negativeListener)
        }
        return builder.create()
    }

    /** The message text: MSG_STR when present, else the MSG_ID string, else empty. */
    fun buildMessage(args: Bundle): CharSequence {
        args.getString("MSG_STR")?.let { return it }
        val id = args.getInt("MSG_ID", 0)
        return if (id != 0) getString(id) else ""
    }

    /** Shows a new message from [bundle] (MSG_ID or MSG_STR); the plain form keeps its first one. */
    open fun updateMessage(bundle: Bundle?) {
        val args = bundle ?: return
        if (!args.containsKey("MSG_ID") && !args.containsKey("MSG_STR")) {
            return
        }
        (dialog as? AlertDialog)?.setMessage(buildMessage(args))
    }

    /**
     * A listener handed over as an instance (Builder.setDontRecreate); it does not survive
     * recreation, which is why such a form is dropped instead of restored.
     */
    var listener: DialogButtonListener? = null

    /** Tells the RECEIVER_CLASS_NAME listener (a new instance each time) that [code] happened. */
    fun notifyReceiver(code: Int) {
        val args = arguments ?: return
        notifyPresenter(code)
        listener?.onButtonClicked(code, args, activity)
        // SHOULD_USE_ACTIVITY_RESULT: the target fragment hears the button as an activity result
        // with that request code.
        val requestCode = args.getInt("SHOULD_USE_ACTIVITY_RESULT", -1)
        @Suppress("DEPRECATION")
        if (requestCode >= 0) targetFragment?.onActivityResult(requestCode, code, null)
        val name = args.getString("RECEIVER_CLASS_NAME") ?: return
        val host = activity ?: return
        try {
            val receiver = Class.forName(name).getDeclaredConstructor().newInstance() as DialogButtonListener
            receiver.onButtonClicked(code, args, host)
        } catch (e: ReflectiveOperationException) {
            LogHelper.error("DefaultFormDialog", "cannot create dialog receiver $name: $e")
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        notifyReceiver(DialogButtonListener.CANCELLED)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The presenter ends with its dialog, unless the dialog only goes away to be recreated.
        if (activity?.isChangingConfigurations != true) {
            presenter?.let { it.isVisible = false; NavigationBarHelper.getInstance().unregister(it) }
        }
        if (arguments?.getBoolean("FINISH_ON_DISMISS", false) == true) {
            activity?.finish()
        }
    }

    /** The text field of a SHOW_FORM dialog. */
    private var formField: EditText? = null

    /** The presenter that drives this dialog (PRESENTER_KEY in the arguments), while it lives. */
    val presenter: SolvirelDialogPresenter?
        get() = NavigationBarHelper.getInstance().find(arguments?.getString(DialogBundleKey.PRESENTER.key))

    /** Hands a button of the dialog to its presenter: 801 positive, 803 neutral, 802 and 804 negative. */
    private fun notifyPresenter(code: Int) {
        val presenter = presenter ?: return
        when (code) {
            DialogButtonListener.BUTTON_POSITIVE ->
                if (presenter is SolvirelDialogPresenter.Form) {
                    presenter.onContentsWritten(formField?.text?.toString().orEmpty())
                } else {
                    presenter.onPositiveClick()
                }
            DialogButtonListener.BUTTON_NEUTRAL -> presenter.onNeutralClick()
            DialogButtonListener.BUTTON_NEGATIVE, DialogButtonListener.CANCELLED -> presenter.onNegativeClick()
        }
    }

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        presenter?.onAttachHook()
    }

    override fun onStart() {
        super.onStart()
        val contentClass = arguments?.getString("content_fragment_class")
        if (contentClass != null && childFragmentManager.findFragmentById(R.id.frame) == null) {
            val content = Class.forName(contentClass).getConstructor().newInstance() as androidx.fragment.app.Fragment
            content.arguments = arguments
            childFragmentManager.beginTransaction().add(R.id.frame, content).commitNowAllowingStateLoss()
        }
        presenter?.let { presenter ->
            // A tap outside closes the dialog only when the presenter allows it.
            if (isCancelable) dialog?.setCanceledOnTouchOutside(presenter.isDismissOnTap)
            presenter.onStartHook()
        }
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResumeHook()
    }

    override fun onPause() {
        presenter?.onPauseHook()
        super.onPause()
    }

    override fun onStop() {
        presenter?.onStopHook()
        super.onStop()
    }

    override fun onDestroyView() {
        presenter?.onViewDestroyed()
        super.onDestroyView()
    }

    override fun onDetach() {
        presenter?.onDetachHook()
        super.onDetach()
    }

    /**
     * Collects the arguments of a [DefaultFormDialog] and shows it; a form with neither title nor
     * message is not shown.
     */
    class Builder {
        @JvmField
        val mArguments: Bundle = Bundle()

        fun hasDialogArguments(): Boolean =
            !mArguments.isEmpty && (mArguments.containsKey("TITLE_ID") || mArguments.containsKey("TITLE_STR") ||
                mArguments.containsKey("MSG_STR") || mArguments.containsKey("MSG_ID"))

        /** The message's string resource; a zero id is not stored and only logs a warning. */
        fun setMessageId(messageId: Int) {
            if (messageId != 0) {
                mArguments.putInt("MSG_ID", messageId)
            } else {
                LogHelper.warn("DefaultFormDialog", "Message set to a null value")
            }
        }

        /** The positive button's string resource; a zero id is not stored and only logs a warning. */
        fun setPositiveMessageId(positiveMessageId: Int) {
            if (positiveMessageId != 0) {
                mArguments.putInt("POSITIVE_MSG_ID", positiveMessageId)
            } else {
                LogHelper.warn("DefaultFormDialog", "Positive button set to a null value")
            }
        }

        /** The title's string resource; a zero id is not stored. */
        fun setTitleId(titleId: Int) {
            if (titleId != 0) {
                mArguments.putInt("TITLE_ID", titleId)
            }
        }

        /** The negative button's string resource; a zero id leaves the form without one. */
        fun setNegativeMessageId(negativeMessageId: Int) {
            if (negativeMessageId != 0) {
                mArguments.putInt("NEGATIVE_MSG_ID", negativeMessageId)
            }
        }

        /** The title's text (TITLE_STR); null leaves the form without a title. */
        fun setTitleString(title: String?) {
            if (title != null) {
                mArguments.putString("TITLE_STR", title)
            }
        }

        /** The message's text (MSG_STR); null leaves the form without a message. */
        fun setMessage(message: String?) {
            if (message != null) {
                mArguments.putString("MSG_STR", message)
            }
        }

        /** Whether back and outside touches close the form (CANCELLABLE). */
        fun setCancellable(cancellable: Boolean) {
            mArguments.putBoolean("CANCELLABLE", cancellable)
        }

        /** The DialogButtonListener class that hears the form's buttons. */
        fun setReceiverClass(receiverClass: Class<*>) {
            mArguments.putString("RECEIVER_CLASS_NAME", receiverClass.name)
        }

        private var listener: DialogButtonListener? = null

        /** Hands the form a listener instance; the form is then not recreated (DON'T_RECREATE). */
        fun setDontRecreate(listener: DialogButtonListener?) {
            this.listener = listener
            mArguments.putBoolean("DON'T_RECREATE", true)
        }

        fun build(): DefaultFormDialog {
            val dialog = DefaultFormDialog()
            dialog.arguments = Bundle(mArguments)
            dialog.listener = listener
            @Suppress("DEPRECATION")
            callbackFragment?.let { dialog.setTargetFragment(it, mArguments.getInt("SHOULD_USE_ACTIVITY_RESULT", 0)) }
            return dialog
        }

        /** The arguments the form is built from (callers may add their own keys). */
        val args: Bundle get() = mArguments

        /**
         * The fragment that hears the buttons as activity results (with the request code in
         * SHOULD_USE_ACTIVITY_RESULT; 801 positive, 802 negative); it must live in the same
         * FragmentManager the form is shown in.
         */
        var callbackFragment: androidx.fragment.app.Fragment? = null

        fun setTitle(titleId: Int) = setTitleId(titleId)

        fun setMessage(messageId: Int) = setMessageId(messageId)

        fun setPositiveButton(positiveMessageId: Int) = setPositiveMessageId(positiveMessageId)

        fun setNegativeButton(negativeMessageId: Int) = setNegativeMessageId(negativeMessageId)

        fun show(fragmentManager: FragmentManager, tag: String?) = showDialog(fragmentManager, tag)

        fun display(fragmentManager: FragmentManager, tag: String?) = showDialog(fragmentManager, tag)

        fun showDialog(fragmentManager: FragmentManager, tag: String?) {
            if (!hasDialogArguments()) {
                LogHelper.warn("DefaultFormDialog", "Dialog show but with not enough arguments to it.")
                return
            }
            build().show(fragmentManager, tag)
        }
    }
}
