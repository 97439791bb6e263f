/*
 * Builds the content of an exit dialog from its arguments and carries out the chosen action when a
 * button is pressed. loadContent reads a document id and an ExitDialogType name, stores both, and
 * fills in the title, body and button texts for that type. For SAVE it first awaits a
 * document-type lookup. Each click handler reads the stored id and type and starts a
 * Main-dispatcher coroutine that runs follow, save or refuse use cases. After those it navigates
 * to ReturnBackUpSiteMap. Until loadContent has stored an id, every click handler returns without
 * doing anything.
 */
package com.solvirel.presentationia.audioplayer

import android.content.res.Resources
import com.solvirel.app.reader0.docs.R
import com.solvirel.domain.entities.NavigationDestinations
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import com.solvirel.domain.entities.DocumentBundleKey
import com.solvirel.domain.entities.DialogBundleKey
import usecases.FollowSource
import usecases.LibraryActionSource
import destinations.NavigateToSimpleDestination
import usecases.CaseToGetDocumentType
import javax.inject.Inject
import usecases.toString
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import usecases.CaseToAddDocSavedLibrary
import usecases.CaseToRefuseToSaveDocumentToLibrary
import usecases.CaseToRefuseToFollowItem
import injection.AppComponent
import usecases.CaseToFollowItem

class ArmadilloExitDialogPresenter(contextProvider: SolvirelDialogPresenter.ContextProvider) : SolvirelDialogPresenter.Default(contextProvider) {

    init {
        // Injection runs at construction, so the lateinit use cases are set before loadContent or
        // any click handler can read them.
        AppComponent.getInstance().inject(this)
    }

    private var titleText: String? = null
    private var subtitle: String? = null
    private var primaryButtonText: String? = null
    private var secondaryButtonText: String? = null
    /**
     * Read once at construction; if no activity is available then, the negative button text stays
     * null for this presenter's whole life.
     */
    private val maybeLaterButtonText = contextProvider.activity?.getString(R.string.maybe_later_dialog_button)
    private var visible: Boolean = false
    private var dialogType: ExitDialogType? = null
    /**
     * Stays null until loadContent parses an id, and each click handler returns early while it is
     * null.
     */
    private var docId: Int? = null

    @Inject lateinit var appResources: Resources
    @Inject lateinit var caseToGetDocumentType: CaseToGetDocumentType
    @Inject lateinit var caseToAddDocSavedLibrary: CaseToAddDocSavedLibrary
    @Inject lateinit var caseToFollowItem: CaseToFollowItem
    @Inject lateinit var caseToNavigateSimpleDestination: NavigateToSimpleDestination
    @Inject lateinit var caseToRefuseToFollowItem: CaseToRefuseToFollowItem
    @Inject lateinit var caseToRefuseToSaveDocumentToLibrary: CaseToRefuseToSaveDocumentToLibrary

    // region Getters
    override val title: String? get() = titleText
    override val body: String? get() = subtitle
    override val positiveText: String? get() = primaryButtonText
    override val neutralText: String? get() = secondaryButtonText
    /**
     * Unlike the other texts, the negative text is the same for every dialog type.
     */
    override val negativeText: String? get() = maybeLaterButtonText
    override var isVisible: Boolean get() = visible
        set(value) { visible = value }
    fun getDialogType() = dialogType
    // endregion region Setters
    fun setTitle(title: String?) {
        this.titleText = title
    }

    fun setSubtitle(subtitle: String?) {
        this.subtitle = subtitle
    }

    fun setPrimaryButtonText(primaryButtonText: String?) {
        this.primaryButtonText = primaryButtonText
    }

    fun setSecondaryButtonText(secondaryButtonText: String?) {
        this.secondaryButtonText = secondaryButtonText
    }
    // endregion

    override suspend fun loadContent(): Deferred<Boolean> {
        val arguments = getArguments() ?: return CompletableDeferred(false)
        // The value goes through toString and then toIntOrNull, so an Int 42 or a String "42" both
        // give 42, while a missing or non-numeric value makes the load report false.
        val docId = arguments.get(DocumentBundleKey.DOC_ID.key)?.toString()?.toIntOrNull() ?: return CompletableDeferred(false)
        this.docId = docId
        // The argument must equal a constant name exactly; a missing or unmatched value leaves
        // dialogType null, which reaches the else branch and reports false even though docId is
        // already stored.
        this.dialogType = ExitDialogType.values().firstOrNull { it.name == arguments.get(DialogBundleKey.EXIT_DIALOG_TYPE.key)?.toString() }

        val activity = contextProvider.activity

        return when (dialogType) {
            ExitDialogType.FOLLOW_AND_SAVE -> {
                setTitle(activity?.getString(R.string.follow_or_save_exit_modal_title))
                setSubtitle(activity?.getString(R.string.follow_or_save_exit_modal_subtitle))
                setPrimaryButtonText(activity?.getString(R.string.save_episode))
                // Only this branch sets a neutral text; the FOLLOW and SAVE branches leave it
                // unchanged, which is null unless it was set earlier.
                setSecondaryButtonText(activity?.getString(R.string.follow_show))

                CompletableDeferred(true)
            }
            ExitDialogType.FOLLOW -> {
                setTitle(activity?.getString(R.string.follow_exit_modal_title))
                setSubtitle(activity?.getString(R.string.follow_exit_modal_subtitle))
                setPrimaryButtonText(activity?.getString(R.string.exit_follow_button_cta))

                CompletableDeferred(true)
            }
            ExitDialogType.SAVE -> {
                // Suspends for the lookup; if the result is not Success, the texts stay unchanged
                // and the load reports false.
                val result = caseToGetDocumentType(docId)

                if (result is CaseToGetDocumentType.Result.Success) {
                    // The activity is read again since it may have changed while loading
                    val resumedActivity = contextProvider.activity
                    // The title string receives the document type, rendered with the injected
                    // resources, as its format argument.
                    setTitle(resumedActivity?.getString(R.string.save_exit_modal_title, result.documentType.toString(appResources)))
                    setSubtitle(resumedActivity?.getString(R.string.save_exit_modal_subtitle_listening))
                    setPrimaryButtonText(resumedActivity?.getString(R.string.exit_save_button_cta))

                    CompletableDeferred(true)
                } else {
                    CompletableDeferred(false)
                }
            }
            else -> CompletableDeferred(false)
        }
    }

    override fun onPositiveClick() {
        val docId = docId ?: return
        // Captured before launching, so the coroutine acts on the type as it was at click time.
        val dialogType = dialogType
        CoroutineScope(Dispatchers.Main).launch {
            when (dialogType) {
                // The positive button saves for both SAVE and FOLLOW_AND_SAVE; following in the
                // combined dialog is on the neutral button.
                ExitDialogType.SAVE, ExitDialogType.FOLLOW_AND_SAVE -> caseToAddDocSavedLibrary(CaseToAddDocSavedLibrary.Input.Document(docId, false, LibraryActionSource.reader_exit_prompt))
                ExitDialogType.FOLLOW -> caseToFollowItem(CaseToFollowItem.Input(docId, FollowSource.AUDIO_PLAYER))
                null -> Unit
            }
            // Navigation starts only after the use case call returns, and it also runs when the
            // type is null.
            caseToNavigateSimpleDestination(NavigationDestinations.ReturnBackUpSiteMap())
        }
    }

    override fun onNeutralClick() {
        val docId = docId ?: return
        CoroutineScope(Dispatchers.Main).launch {
            // Follows whatever the dialog type is, because this handler does not check it.
            caseToFollowItem(CaseToFollowItem.Input(docId, FollowSource.AUDIO_PLAYER))
            caseToNavigateSimpleDestination(NavigationDestinations.ReturnBackUpSiteMap())
        }
    }

    override fun onNegativeClick() {
        val docId = docId ?: return
        CoroutineScope(Dispatchers.Main).launch {
            // Reads the type through the getter when the coroutine runs, not when the click
            // happens as in onPositiveClick.
            when (getDialogType()) {
                ExitDialogType.FOLLOW -> caseToRefuseToFollowItem(CaseToRefuseToFollowItem.Input.Item(docId))
                ExitDialogType.SAVE -> caseToRefuseToSaveDocumentToLibrary(CaseToRefuseToSaveDocumentToLibrary.Input.Document(docId, LibraryActionSource.reader_exit_prompt))
                ExitDialogType.FOLLOW_AND_SAVE -> {
                    // Declining the combined dialog refuses the follow and then the save, one
                    // after the other, before navigating.
                    caseToRefuseToFollowItem(CaseToRefuseToFollowItem.Input.Item(docId))
                    caseToRefuseToSaveDocumentToLibrary(CaseToRefuseToSaveDocumentToLibrary.Input.Document(docId, LibraryActionSource.reader_exit_prompt))
                }
                null -> Unit
            }
            caseToNavigateSimpleDestination(NavigationDestinations.ReturnBackUpSiteMap())
        }
    }

    /**
     * loadContent compares these constant names with the dialog-type argument string, so renaming
     * a constant changes which argument values it accepts.
     */
    enum class ExitDialogType {
        FOLLOW_AND_SAVE,
        FOLLOW,
        SAVE,
    }
}
