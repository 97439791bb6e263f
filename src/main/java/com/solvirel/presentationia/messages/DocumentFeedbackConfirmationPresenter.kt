/*
 * Shows a long-lived confirmation snackbar after document feedback is recorded and offers an Undo
 * action that removes that feedback. The feedback type, document id, page view id, analytics id
 * and source are read from the context's second element, and a missing id or source is logged at
 * construction. The feedback type picks the message text, and the source picks the view the
 * snackbar is anchored to.
 */
package com.solvirel.presentationia.messages

import android.view.View
import com.solvirel.app.reader0.docs.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.ActivityNavigator
import unnamed.DocumentFeedbackTarget
import unnamed.DocumentFeedbackRepository
import unnamed.FeedbackSource
import unnamed.MessageContext
import unnamed.MessageDuration
import unnamed.SnackbarHandle

class DocumentFeedbackConfirmationPresenter(
    contextProvider: MessageContext,
) : BasicDismissibleMessagePresenter(contextProvider) {

    override val context = contextProvider

    init {
        snackbar = SnackbarHandle(1, false)
    }

    val repository = DocumentFeedbackRepository()
    val logger = ActivityNavigator.appComponent.loggerProvider.get()
    val defaultDispatcher = kotlinx.coroutines.Dispatchers.Default

    val feedback = context.second?.getSerializable("feedback") as DocumentFeedbackTarget?
    val docId = context.second?.getInt("docId")
    val pageViewId = context.second?.getString("page_view_id")
    val analyticsId = context.second?.getString("analytics_id")
    val from = context.second?.getSerializable("from")

    init {
        if (docId == null) {
            logger.logError("DocumentFeedbackConfirmationPresenter", "doc id is null", null)
        }
        if (pageViewId == null) {
            logger.logError("DocumentFeedbackConfirmationPresenter", "page view id is null", null)
        }
        if (analyticsId == null) {
            logger.logError("DocumentFeedbackConfirmationPresenter", "analytics id is null", null)
        }
        if (from == null) {
            logger.logError("DocumentFeedbackConfirmationPresenter", "from is null", null)
        }
    }

    /**
     * A null feedback gives the error message and no Undo label; a value outside the four listed
     * targets also gets the error message but still gets Undo.
     */
    override val message: String? = when (feedback) {
        DocumentFeedbackTarget.MORE_LIKE_THIS -> context.first.getString(
            R.string.doc_feedback_confirmation_more_like_this,
        )
        DocumentFeedbackTarget.DONT_SHOW_AGAIN -> context.first.getString(
            R.string.doc_feedback_confirmation_dont_show_again,
        )
        DocumentFeedbackTarget.MARK_FINISHED -> context.first.getString(
            R.string.doc_feedback_confirmation_mark_finished,
        )
        DocumentFeedbackTarget.MARK_UNFINISHED -> context.first.getString(
            R.string.doc_feedback_confirmation_mark_unfinished,
        )
        else -> context.first.getString(R.string.doc_feedback_confirmation_error)
    }

    override val duration = MessageDuration.LONG

    override val actionLabel: String? = if (feedback != null) context.first.getString(R.string.Undo) else null

    /**
     * Quick-view feedback anchors to ctaContainer except DONT_SHOW_AGAIN, which anchors to
     * globalNav like carousel feedback; any other source leaves the snackbar unanchored.
     */
    override val anchorId: Int? = if (from == FeedbackSource.QUICKVIEW) {
        if (feedback == DocumentFeedbackTarget.DONT_SHOW_AGAIN) {
            R.id.globalNav
        } else {
            R.id.ctaContainer
        }
    } else if (from == FeedbackSource.CAROUSEL) {
        R.id.globalNav
    } else {
        null
    }

    override fun onActionButtonClick(view: View) {
        // Undo does nothing unless all four values the repository needs are present; a missing
        // source does not block it.
        if (docId == null ||
            feedback == null ||
            pageViewId == null ||
            analyticsId == null
        ) {
            return
        }

        // The removal runs on a new scope on the default dispatcher, so it is not tied to the
        // snackbar's lifetime.
        CoroutineScope(defaultDispatcher).launch {
            repository.removeDocumentFeedback(
                docId,
                feedback,
                pageViewId,
                analyticsId,
            )
        }
    }
}
