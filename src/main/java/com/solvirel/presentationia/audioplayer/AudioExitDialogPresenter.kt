/*
 * Builds an audio-player exit dialog whose texts and button actions depend on a document id and an
 * exit type read from the dialog arguments. loadContent runs prepare, which fills the texts and
 * reports whether the dialog can be shown. The click handlers later rely on the docId and exitType
 * that prepare stored. Each click follows or saves the document or closes the player on a new
 * main-dispatcher coroutine, and the neutral and negative paths then refresh the save-state use
 * case.
 */
package com.solvirel.presentationia.audioplayer

import com.solvirel.app.reader0.docs.R
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import unnamed.ActivityNavigator
import unnamed.AudioDocumentType
import unnamed.AudioExitDialogType
import kotlinx.coroutines.launch
import unnamed.MainDispatcherHolder
import unnamed.ThemeUtils
import unnamed.UseCase
import unnamed.UseCaseRunner
import kotlinx.coroutines.CoroutineScope

class AudioExitDialogPresenter(contextProvider: SolvirelDialogPresenter.ContextProvider) : SolvirelDialogPresenter.Default(contextProvider) {

    private val maybeLaterText = contextProvider.activity?.getString(R.string.maybe_later_dialog_button)

    private val appResources = ActivityNavigator.component.appContext.resources

    override val positiveText: String? get() = primaryButtonText

    override val body: String? get() = subtitleText

    override val neutralText: String? get() = secondaryButtonText

    override val title: String? get() = titleText

    override val isCancelable: Boolean get() = false

    /**
     * These stay null until prepare sets them, and only FOLLOW_OR_SAVE gets a neutral button text.
     */
    private var titleText: String? = null
    private var subtitleText: String? = null
    private var primaryButtonText: String? = null
    private var secondaryButtonText: String? = null
    private val documentRepository = ActivityNavigator.component.documentRepository()
    private val playbackRepository = ActivityNavigator.component.playbackRepository()
    private val caseToGetDocumentType = UseCase(
        ActivityNavigator.component.dataSourceProvider.get(),
        ActivityNavigator.component.dataStoreProvider.get(),
        5
    )
    val caseToNavigateSimpleDestination = ActivityNavigator.component.caseToNavigateSimpleDestination()
    private val preferences = ActivityNavigator.component.preferences()
    /**
     * Stays null until prepare parses it, and every click handler does nothing while it is null.
     */
    private var docId: Int? = null

    private val caseToGetSaveState = UseCase(
        ActivityNavigator.component.dataSourceProvider.get(),
        ActivityNavigator.component.dataStoreProvider.get(),
        23
    )
    private var exitType: AudioExitDialogType? = null

    /**
     * prepare has already finished when the deferred is created, so callers get a completed
     * result: true when the dialog has content, false otherwise.
     */
    override suspend fun loadContent() = kotlinx.coroutines.CompletableDeferred(prepare())

    private suspend fun prepare(): Boolean {
        // The argument is read through toString, so 42 or "42" both give 42. A value such as "abc"
        // or a missing key makes prepare return false before exitType is read.
        docId = getArguments()?.get("doc_id")?.toString()?.toIntOrNull() ?: return false
        // Matches the argument text against enum constant names exactly. An unknown or missing
        // name leaves exitType null, which reaches the else branch and returns false.
        exitType = AudioExitDialogType.values().firstOrNull { it.name == getArguments()?.get("exit_dialog_type")?.toString() }

        when (exitType) {
            AudioExitDialogType.FOLLOW_OR_SAVE -> {
                titleText = contextProvider.activity?.getString(R.string.follow_or_save_exit_modal_title)
                subtitleText = contextProvider.activity?.getString(R.string.follow_or_save_exit_modal_subtitle)
                primaryButtonText = contextProvider.activity?.getString(R.string.save_episode)
                secondaryButtonText = contextProvider.activity?.getString(R.string.follow_show)
            }

            AudioExitDialogType.FOLLOW -> {
                titleText = contextProvider.activity?.getString(R.string.follow_exit_modal_title)
                subtitleText = contextProvider.activity?.getString(R.string.follow_exit_modal_subtitle)
                primaryButtonText = contextProvider.activity?.getString(R.string.exit_follow_button_cta)
            }

            AudioExitDialogType.SAVE -> {
                // Only SAVE needs a lookup. Its title includes the formatted document type, and
                // any result other than AudioDocumentType stops the dialog from being shown.
                when (val result = UseCaseRunner.run(caseToGetDocumentType, docId)) {
                    is AudioDocumentType -> {
                        titleText = contextProvider.activity?.getString(R.string.save_exit_modal_title, ThemeUtils.formatType(result.type, appResources))
                        subtitleText = contextProvider.activity?.getString(R.string.save_exit_modal_subtitle_listening)
                        primaryButtonText = contextProvider.activity?.getString(R.string.exit_save_button_cta)
                    }

                    else -> {
                        return false
                    }
                }
            }

            else -> return false
        }
        return true
    }

    override fun onPositiveClick() {
        // Follows the document for FOLLOW, saves it for FOLLOW_OR_SAVE and SAVE, and otherwise
        // closes the player. Unlike the other handlers, it does not refresh the save state.
        docId?.let { docId ->
            when (exitType) {
                AudioExitDialogType.FOLLOW -> {
                    // Each action runs in a new scope that has no link to the presenter's scope,
                    // so cancelling that scope does not cancel the action.
                    CoroutineScope(MainDispatcherHolder.dispatcher).launch {
                        documentRepository.followDocument(docId)
                    }
                }

                AudioExitDialogType.FOLLOW_OR_SAVE, AudioExitDialogType.SAVE -> {
                    CoroutineScope(MainDispatcherHolder.dispatcher).launch {
                        documentRepository.saveDocument(docId)
                    }
                }

                else -> {
                    CoroutineScope(MainDispatcherHolder.dispatcher).launch {
                        playbackRepository.closePlayer()
                    }
                }
            }
        }
    }

    override fun onNeutralClick() {
        docId?.let { docId ->
            CoroutineScope(MainDispatcherHolder.dispatcher).launch {
                when (exitType) {
                    AudioExitDialogType.FOLLOW_OR_SAVE -> {
                        documentRepository.followDocument(docId)
                    }

                    AudioExitDialogType.FOLLOW -> {
                        playbackRepository.closePlayer()
                    }

                    AudioExitDialogType.SAVE -> {
                        playbackRepository.closePlayer()
                    }

                    else -> {
                    }
                }
                // Runs after the branch's call returns, including when exitType is null.
                caseToGetSaveState.refresh(docId)
            }
        }
    }

    override fun onNegativeClick() {
        docId?.let { docId ->
            CoroutineScope(MainDispatcherHolder.dispatcher).launch {
                // Whenever docId is set, the negative button closes the player whatever exitType
                // is.
                playbackRepository.closePlayer()
                caseToGetSaveState.refresh(docId)
            }
        }
    }

    override val negativeText: String? get() = maybeLaterText
}
