package com.solvirel.presentationia.reader

import android.content.res.Resources
import com.solvirel.app.reader0.docs.R
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import unnamed.ActivityNavigator
import unnamed.ButtonRole
import unnamed.ContentHelper
import unnamed.DownloadProgressRequest
import kotlinx.coroutines.CompletableDeferred
import unnamed.IdleState
import unnamed.JobStatus
import kotlinx.coroutines.Deferred
import unnamed.PresenterContext
import unnamed.ProgressState
import unnamed.invoke

class RemoveDownloadConfirmationDialogPresenter(
        contextProvider: PresenterContext
) : SolvirelDialogPresenter.ComposeComponent(contextProvider) {

    init {
        dialogController = ActivityNavigator.appComponent.provideDialogController()
    }

    val viewDownloadProgress = ActivityNavigator.appComponent.provideViewDownloadProgress()
    val downloadRepository = ActivityNavigator.appComponent.provideDownloadRepository()
    /**
     * Strings come from the application context, so they resolve even without an activity.
     */
    val resources: Resources = ContentHelper.resourcesOf(ActivityNavigator.appComponent.applicationContext)

    override val dialogScreenName: String? = "REMOVE_DOWNLOAD_CONFIRMATION"

    override val title: String = resources.getString(R.string.remove_downloaded_title)

    override val message: String = resources.getString(R.string.remove_downloaded_message)

    override val cancelText: String = resources.getString(R.string.Cancel)

    /**
     * A var because loadContent replaces it with a label that matches the current download state.
     */
    override var affirmativeText: String = resources.getString(R.string.remove_downloaded_affirmative_text)

    override val isDismissible: Boolean = true

    override val ctaStyle: ButtonRole = ButtonRole.CTA

    /**
     * Falls back to 0 when arguments are missing or have no "doc_id".
     */
    override val documentId: Int
        get() = arguments?.getInt("doc_id") ?: 0

    override fun onAffirmativeClicked() {
        // Uses a detached Main scope, so removal continues after the dialog closes. Nothing
        // happens if the document is no longer downloaded.
        CoroutineScope(Dispatchers.Main).launch {
            if (downloadRepository.isDownloaded(documentId)) {
                downloadRepository.removeDownload(documentId)
            }
        }
    }

    override suspend fun loadContent(): Deferred<Boolean> {
        // Takes only the first emitted state. Later progress changes do not update the label.
        val loadState = viewDownloadProgress(DownloadProgressRequest(documentId)).first()
        return when (loadState) {
            is IdleState -> CompletableDeferred(false)
            is ProgressState -> {
                affirmativeText = when (loadState.status) {
                    // A queued or running job gets the stop-downloading label, and any other
                    // status gets remove-download.
                    JobStatus.QUEUED, JobStatus.IN_PROGRESS -> resources.getString(R.string.book_page_action_stop_downloading)
                    else -> resources.getString(R.string.book_page_action_remove_download)
                }
                CompletableDeferred(true)
            }
        }
    }
}
