/*
 * Confirms removing the user's review of a document. loadContent asks CaseToViewRemoveReview about
 * the review for the doc_id argument and picks the body text. It uses a plural message when a
 * helpful count comes back and the plain message otherwise. onPositiveClick removes the review
 * through reviewRepository in a separate Main scope, and the negative button dismisses the dialog.
 */
package com.solvirel.presentationia.reader

import com.solvirel.app.reader0.docs.R
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActivityNavigator
import unnamed.CaseToViewRemoveReview
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import unnamed.PresenterContext
import unnamed.ReviewCase
import unnamed.ReviewCountResult
import unnamed.ReviewHelpful
import unnamed.ReviewPrefix

class RemoveReviewConfirmationDialogPresenter(contextProvider: PresenterContext) : SolvirelDialogPresenter.Default(contextProvider) {

    override val title: String? =
            contextProvider.activity?.getString(R.string.review_activity_remove_confirmation_title)

    /**
     * A var because loadContent may overwrite the initial message.
     */
    override var body: String? =
            contextProvider.activity?.getString(R.string.review_activity_remove_confirmation_message)

    override val positiveText: String? =
            contextProvider.activity?.getString(R.string.review_activity_remove_confirmation_cta)

    override val negativeText: String? =
            contextProvider.activity?.getString(R.string.Cancel)

    init {
        dialogDelegate = ActivityNavigator.appComponent.dialogDelegate()
    }

    val caseToViewRemoveReview = CaseToViewRemoveReview(ActivityNavigator.appComponent.provideReviewRepository())

    val reviewRepository = ActivityNavigator.appComponent.provideReviewRepository()

    override val isCancelable: Boolean
        get() = false

    override suspend fun loadContent(): Deferred<Boolean> {
        // Without arguments there is no document to act on, so content loading resolves to false.
        val bundle = getArguments() ?: return CompletableDeferred(false)
        val docId = bundle.getInt("doc_id")

        val result = caseToViewRemoveReview(ReviewCase(docId))
        // Any other result type resolves to false and leaves the body unchanged.
        if (result is ReviewCountResult) {
            val count = result.count
            val resources = contextProvider.activity?.resources
            // With helpfulCount 3, the plural rules for 3 choose the form and 3 fills its
            // placeholder, while ReviewPrefix uses the plain message. If the activity is gone,
            // body becomes null.
            body = when (count) {
                is ReviewHelpful -> resources?.getQuantityString(
                        R.plurals.review_activity_remove_confirmation_message_with_helpful,
                        count.helpfulCount,
                        count.helpfulCount
                )
                ReviewPrefix -> resources?.getString(R.string.review_activity_remove_confirmation_message)
            }
            return CompletableDeferred(true)
        }
        return CompletableDeferred(false)
    }

    override fun onPositiveClick() {
        CoroutineScope(Dispatchers.Main).launch {
            // The ID is read again at click time, and nothing is removed when there are no
            // arguments.
            val docId = getArguments()?.getInt("doc_id")

            if (docId != null) {
                reviewRepository.removeReview(docId)
            }
        }
    }

    override fun onNegativeClick() {
        // Does nothing when no fragment is attached.
        fragment?.dismiss()
    }
}
