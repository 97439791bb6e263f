/*
 * Confirms removing a downloaded document or stopping its download. loadContent checks the
 * document's download state. It refuses to show the dialog when nothing is downloaded, and
 * otherwise picks the positive label to match the state. onPositiveClick checks the state again
 * before removing, because it can change while the dialog is open.
 */
package com.solvirel.presentationia.reader

import android.content.res.Resources
import com.solvirel.app.reader0.docs.R
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActivityNavigator
import unnamed.ButtonRole
import com.solvirel.app.SolvirelApp
import kotlinx.coroutines.CompletableDeferred
import unnamed.InProgressState
import unnamed.NotDownloadedState
import unnamed.QueuedState
import kotlinx.coroutines.Deferred
import unnamed.PresenterContext

class RemoveDownloadConfirmationDialogPresenter(
        contextProvider: PresenterContext
) : SolvirelDialogPresenter.ComposeComponent(contextProvider) {

    init {
        dialogDelegate = ActivityNavigator.appComponent.dialogDelegate()
    }

    val downloadRepository = ActivityNavigator.appComponent.provideDownloadRepository()
    /**
     * Strings come from the application's resources, so they don't depend on an activity being
     * attached.
     */
    override val resources: Resources = SolvirelApp.instance.resources

    override val composeKey: String? = "REMOVE_DOWNLOAD_CONFIRMATION"

    override val title: String = resources.getString(R.string.remove_downloaded_title)

    override val body: String = resources.getString(R.string.remove_downloaded_message)

    override val negativeText: String = resources.getString(R.string.Cancel)

    /**
     * A var so that loadContent can replace the default label.
     */
    override var positiveText: String = resources.getString(R.string.remove_downloaded_affirmative_text)

    override val isCancelable: Boolean = true

    override val ctaStyle: ButtonRole = ButtonRole.CTA

    override val documentId: Int
        get() = getArguments()?.getInt("doc_id") ?: 0

    override fun onPositiveClick() {
        // Uses a detached Main scope, so removal continues after the dialog closes. Nothing
        // happens if the document is neither downloaded nor queued or downloading.
        CoroutineScope(Dispatchers.Main).launch {
            if (downloadRepository.stateOf(documentId) !is NotDownloadedState) {
                downloadRepository.removeDownload(documentId)
            }
        }
    }

    override suspend fun loadContent(): Deferred<Boolean> {
        val loadState = downloadRepository.stateOf(documentId)
        // Resolving to false for NotDownloadedState means the dialog has nothing to remove and is
        // not shown as ready.
        return when (loadState) {
            is NotDownloadedState -> CompletableDeferred(false)
            else -> {
                positiveText = when (loadState) {
                    // Queued or in-progress downloads get the stop label; any other state that is
                    // not NotDownloadedState gets the remove label.
                    QueuedState, is InProgressState -> resources.getString(R.string.book_page_action_stop_downloading)
                    else -> resources.getString(R.string.book_page_action_remove_download)
                }
                CompletableDeferred(true)
            }
        }
    }
}
