/*
 * Turns a presenter into a shown dialog fragment. show first binds the arguments and the fragment
 * manager to the presenter, then suspends on the main thread until its content has loaded.
 * createDialog then builds the fragment, which is stored on the presenter before it is shown.
 * createDialog copies the caller's arguments, adds the presenter's registry key, texts and cancel
 * flag, and then adds the keys that the chosen dialog kind reads. When loading fails, or the
 * manager can no longer commit, the presenter is unregistered from NavigationBarHelper instead of
 * shown.
 */
package com.solvirel.presentationia.dialogs

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.solvirel.app.ui.dialogs.ComposeComponentDialog
import com.solvirel.app.ui.dialogs.DefaultFormDialog
import com.solvirel.app.ui.dialogs.ListPickerDialog
import com.solvirel.app.ui.dialogs.ProgressDialog
import com.solvirel.domain.entities.DialogBundleKey
import component.ModalDialogFragment
import injection.NavigationBarHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Shows a [SolvirelDialogPresenter]: hands it the arguments, waits for its content and shows the
 * dialog fragment of its kind, which then reads the presenter's texts and reports its buttons to it.
 * A presenter whose content does not load is released without showing.
 */
object DialogPresenterLauncher {

    /**
     * The default tag is the presenter's own tag, else its class's simple name, so untagged
     * presenters of one class share a tag. On Main.immediate the body starts at once when called
     * on the main thread. Cancelling the returned Job cancels the wait for content.
     */
    @JvmStatic
    @JvmOverloads
    fun show(
        presenter: SolvirelDialogPresenter,
        fragmentManager: FragmentManager,
        arguments: Bundle = Bundle(),
        tag: String? = presenter.tag ?: presenter.javaClass.simpleName,
    ): Job = CoroutineScope(Dispatchers.Main.immediate).launch {
        presenter.setArguments(arguments)
        presenter.setFragmentManager(fragmentManager)
        // This is checked after the await because the state may be saved, or the manager
        // destroyed, while content loads. DialogFragment.show commits a transaction, and that
        // throws once state is saved.
        if (!presenter.loadContent().await() || fragmentManager.isStateSaved || fragmentManager.isDestroyed) {
            NavigationBarHelper.getInstance().unregister(presenter)
            return@launch
        }
        createDialog(presenter, arguments).also { presenter.fragment = it }.show(fragmentManager, tag)
        presenter.isVisible = true
    }

    /** The dialog fragment for [presenter]'s kind, its arguments filled from the presenter. */
    @JvmStatic
    fun createDialog(presenter: SolvirelDialogPresenter, arguments: Bundle): DialogFragment {
        // The copy keeps the caller's bundle unchanged. Caller keys with the same names as those
        // below are overwritten.
        val args = Bundle(arguments)
        // The dialog gets a key from NavigationBarHelper rather than the presenter itself, and
        // finds its presenter through that key.
        args.putString(DialogBundleKey.PRESENTER.key, NavigationBarHelper.getInstance().keyOf(presenter))
        // Null texts are skipped, so any value the caller put under that key stays in force.
        presenter.title?.let { args.putString(DialogBundleKey.TITLE.key, it) }
        presenter.body?.let { args.putString(DialogBundleKey.BODY.key, it) }
        presenter.positiveText?.let { args.putString(DialogBundleKey.POSITIVE_TEXT.key, it) }
        presenter.neutralText?.let { args.putString(DialogBundleKey.NEUTRAL_TEXT.key, it) }
        presenter.negativeText?.let { args.putString(DialogBundleKey.NEGATIVE_TEXT.key, it) }
        // The cancel flag is always written, unlike the texts.
        args.putBoolean(DialogBundleKey.CANCELABLE.key, presenter.isCancelable)
        val dialog: DialogFragment = when (presenter) {
            is SolvirelDialogPresenter.Default, is SolvirelDialogPresenter.AlertDialog -> DefaultFormDialog()
            is SolvirelDialogPresenter.Form -> {
                // A form reuses DefaultFormDialog with SHOW_FORM set. Contents already written by
                // the user win over the initial contents.
                args.putBoolean("SHOW_FORM", true)
                args.putString("FORM_HINT_STR", presenter.hint)
                args.putString(DialogBundleKey.FORM_CONTENTS.key, presenter.writtenContents ?: presenter.initialContents)
                DefaultFormDialog()
            }
            is SolvirelDialogPresenter.CustomWithInnerLayout -> {
                args.putInt("LAYOUT_ID", presenter.layoutRes)
                DefaultFormDialog()
            }
            is SolvirelDialogPresenter.Progress -> ProgressDialog()
            is SolvirelDialogPresenter.RadioListPicker -> {
                // putStringArrayList takes an ArrayList, so the options are copied into one.
                args.putStringArrayList("SERIALIZED_LIST_STRINGS", ArrayList(presenter.options))
                args.putInt("INITIAL_SELECTED_ITEM", presenter.selectedIndex)
                ListPickerDialog()
            }
            is SolvirelDialogPresenter.ComposeComponent -> {
                args.putSerializable("dialog_cta_type", presenter.ctaStyle)
                presenter.iconRes?.let { args.putInt("dialog_image_id", it) }
                presenter.composeTitle?.let { args.putString("dialog_image_description", it) }
                args.putString("dialog_audio_modal_type", presenter.composeKey)
                // The document id travels as its string form.
                args.putString("dialog_audio_doc_id", presenter.documentId.toString())
                ComposeComponentDialog()
            }
            is SolvirelDialogPresenter.CustomWithInnerFragment -> {
                // The inner arguments are merged into the same bundle, so their keys can override
                // any set above.
                args.putAll(presenter.innerArguments)
                args.putString("content_fragment_class", presenter.innerTag)
                args.putBoolean("is_cancelable", presenter.isCancelable)
                // With a button of its own, the fragment shows in the form dialog, above its buttons.
                if (presenter.positiveText != null) DefaultFormDialog() else ModalDialogFragment()
            }
        }
        // Arguments are assigned only after every branch has added its keys.
        dialog.arguments = args
        return dialog
    }
}
