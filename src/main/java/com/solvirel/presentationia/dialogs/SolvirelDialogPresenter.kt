/*
 * Base for dialog presenters: one sealed class whose nested abstract subclasses stand for the
 * dialog kinds (default, progress, custom layout or fragment, alert, radio list, Compose, form). A
 * presenter supplies the dialog's texts, flags and button handlers, either by overriding them or
 * by reading a `DialogContent` fetched through the injected use case in `loadContent`. The
 * content-backed getters read that content at call time, so `loadContent` has to finish before
 * they give anything but their defaults. A presenter also holds the arguments, fragment manager
 * and fragment set on it, registers itself with `NavigationBarHelper` when constructed, and owns a
 * main-dispatcher coroutine scope tied to its own job.
 */
package com.solvirel.presentationia.dialogs

import com.solvirel.domain.entities.DialogBundleKey
import com.solvirel.domain.entities.DialogContent
import com.solvirel.domain.entities.DocumentBundleKey
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import component.ComposeContent
import injection.NavigationBarHelper
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.ButtonRole
import usecases.CaseToViewAlertDialog

sealed class SolvirelDialogPresenter(protected val contextProvider: ContextProvider) {
    /**
     * `activity` may be null, in which case `resources` is null as well.
     */
    interface ContextProvider {
        val activity: FragmentActivity?
    }
    
    // Optional hooks; they do nothing by default.
    open fun onAttachHook() {}
    open fun onStartHook() {}
    open fun onResumeHook() {}
    open fun onPauseHook() {}
    open fun onStopHook() {}
    open fun onDetachHook() {}

    // Loads the dialog content unless the arguments already carry a title or a body.
    open suspend fun loadContent(): Deferred<Boolean> {
        // Either key returns before the use case runs, so `content` stays null and the
        // content-backed getters below give null, or true for the two flags.
        if (arguments?.containsKey(DialogBundleKey.TITLE.key) == true) {
            return CompletableDeferred(true)
        }
        if (arguments?.containsKey(DialogBundleKey.BODY.key) == true) {
            return CompletableDeferred(true)
        }
        // `caseToViewAlertDialog` must have been injected by now, or reading this lateinit field
        // throws; a result other than Success leaves `content` as it was.
        val result = caseToViewAlertDialog.execute(Unit)
        (result as? CaseToViewAlertDialog.Result.Success)?.let { content = it.content }
        // Every path returns an already completed deferred holding true, so awaiting it never
        // suspends.
        return CompletableDeferred(true)
    }

    /**
     * These getters give null until `loadContent` has stored a `LoadedContent`.
     */
    open val title: String? get() = (content as? DialogContent.LoadedContent)?.title
    open val body: String? get() = (content as? DialogContent.LoadedContent)?.body
    open val positiveText: String? get() = (content as? DialogContent.LoadedContent)?.positiveText
    open val negativeText: String? get() = (content as? DialogContent.LoadedContent)?.negativeText
    open val footer: String? get() = (content as? DialogContent.LoadedContent)?.footer
    // A third button, between the positive and the negative ones; none by default.
    open val neutralText: String? = null

    // What the dialog's buttons do; nothing by default (the dialog closes all the same).
    open fun onPositiveClick() {}
    open fun onNeutralClick() {}
    open fun onNegativeClick() {}
    /**
     * Without loaded content, the dialog stays cancelable and dismissable by tapping.
     */
    open val isCancelable: Boolean get() = (content as? DialogContent.LoadedContent)?.cancelable ?: true
    open val isDismissOnTap: Boolean get() = (content as? DialogContent.LoadedContent)?.dismissOnTap ?: true

    private var isRestored = false
    open val isRestoreFragment: Boolean get() = isRestored
    
    open val key: String? = null

    open val tag: String? = null

    /**
     * Only this class writes it, and the shown code writes it only in `loadContent`.
     */
    protected var content: DialogContent? = null
        private set

    @Inject
    lateinit var caseToViewAlertDialog: CaseToViewAlertDialog

    init {
        // Each presenter registers with the shared helper during construction, before the
        // subclasses' own properties are initialised.
        NavigationBarHelper.getInstance().register(this)
    }

    private val job = Job()
    /**
     * Coroutines launched here run on the main dispatcher and are cancelled together with `job`.
     */
    protected val scope = CoroutineScope(Dispatchers.Main + job)
    
    fun observeCase() {
        scope.launch {
            // Waits until the presenter's job completes, then the scope is cancelled.
            job.join()
        }.invokeOnCompletion {
            // Runs when the launched coroutine ends for any reason, and cancels the scope's job.
            scope.cancel()
        }
    }

    private var arguments: Bundle? = null
    fun getArguments() = arguments
    fun setArguments(arguments: Bundle?) {
        this.arguments = arguments
    }
    
    protected open val resources: android.content.res.Resources? get() = contextProvider.activity?.resources

    private var fragmentManager: FragmentManager? = null
    fun getFragmentManager() = fragmentManager
    fun setFragmentManager(fragmentManager: FragmentManager?) {
        this.fragmentManager = fragmentManager
    }

    open var isVisible = false

    /** The dialog fragment showing this presenter, while it shows. */
    var fragment: androidx.fragment.app.DialogFragment? = null

    /** Shows the dialogs of this presenter (set by presenters that show follow-up dialogs). */
    var dialogDelegate: DialogPresenterLauncher? = null

    /** The dialog's view went away. */
    open fun onViewDestroyed() {}
    
    abstract class Default(contextProvider: ContextProvider) : SolvirelDialogPresenter(contextProvider)
    abstract class Progress(contextProvider: ContextProvider) : SolvirelDialogPresenter(contextProvider)
    abstract class CustomWithInnerLayout(contextProvider: ContextProvider) : SolvirelDialogPresenter(contextProvider) {
        /**
         * The layout resource that the dialog inflates inside itself; `containerId` stays null
         * unless overridden.
         */
        abstract val layoutRes: Int
        open val containerId: Int? = null
    }
    abstract class CustomWithInnerFragment(contextProvider: ContextProvider) : SolvirelDialogPresenter(contextProvider) {
        abstract val innerArguments: Bundle
        abstract val innerTag: String
        
        open val containerId: Int? = null
    }
    abstract class AlertDialog(contextProvider: ContextProvider) : SolvirelDialogPresenter(contextProvider)
    abstract class RadioListPicker(contextProvider: ContextProvider) : SolvirelDialogPresenter(contextProvider) {
        abstract val selectedIndex: Int
        abstract val options: List<String>
        abstract fun selectOption(index: Int)
    }
    abstract class ComposeComponent(contextProvider: ContextProvider) : SolvirelDialogPresenter(contextProvider) {
        open val composeContent: ComposeContent? = null
        
        /**
         * True exactly when a subclass supplies `composeContent`.
         */
        open val isContentVisible: Boolean get() = composeContent != null
        open val composeTitle: String? = null
        open val iconRes: Int? = null
        open val composeKey: String? = null
        open val ctaStyle: ButtonRole = ButtonRole.CTA

        /**
         * Gives -1 when there are no arguments or the document id key is absent.
         */
        open val documentId: Int get() = getArguments()?.getInt(DocumentBundleKey.DOC_ID.key, -1) ?: -1
    }
    
    /**
     * A dialog with a text field: its texts are the presenter's own ([message] under the title,
     * [affirmativeButtonText], [negativeButtonText]); the affirmative button hands the written text
     * to [onAffirmativeButtonClick].
     */
    abstract class Form(contextProvider: ContextProvider) : SolvirelDialogPresenter(contextProvider) {
        /**
         * The field starts empty unless overridden; `hint` defaults to none.
         */
        open val initialContents: String = ""
        open val hint: String? = null

        open val writtenContents: String? = null

        open val message: String? = null
        open val affirmativeButtonText: String? = null
        open val negativeButtonText: String? = null
        /**
         * These three map the form's own texts onto the base dialog fields, so an ordinary dialog
         * reader shows them.
         */
        override val body: String? get() = message
        override val positiveText: String? get() = affirmativeButtonText
        override val negativeText: String? get() = negativeButtonText

        /** Gets the form's texts ready before it shows; in place of the alert content. */
        open suspend fun prepareSubheader(): Deferred<Boolean> = CompletableDeferred(true)
        /**
         * Replaces the base loading, so the use case is never called for forms; `content` stays
         * null, and `title`, `footer` and the two flags keep their defaults unless overridden.
         */
        override suspend fun loadContent(): Deferred<Boolean> = prepareSubheader()

        open fun onAffirmativeButtonClick(writtenContents: String) {}
        /**
         * Hands the written text straight to `onAffirmativeButtonClick`; the `writtenContents`
         * property is left unchanged.
         */
        fun onContentsWritten(writtenContents: String) = onAffirmativeButtonClick(writtenContents)
    }

}
