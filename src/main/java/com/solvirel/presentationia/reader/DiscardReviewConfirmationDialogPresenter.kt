package com.solvirel.presentationia.reader

import com.solvirel.app.reader0.docs.R
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActivityNavigator
import unnamed.NavigationHandler
import unnamed.PresenterContext

class DiscardReviewConfirmationDialogPresenter(contextProvider: PresenterContext) : SolvirelDialogPresenter.Default(contextProvider) {

    /**
     * Every label is null when the presenter has no activity.
     */
    override val title: String? =
            contextProvider.activity?.getString(R.string.review_activity_discard_confirmation_title)

    override val message: String? =
            contextProvider.activity?.getString(R.string.review_activity_discard_confirmation_message)

    override val affirmativeText: String? =
            contextProvider.activity?.getString(R.string.review_activity_discard_confirmation_cta_yes)

    override val cancelText: String? =
            contextProvider.activity?.getString(R.string.review_activity_discard_confirmation_cta_no)

    init {
        dialogController = ActivityNavigator.appComponent.provideDialogController()
    }

    val interactor: NavigationHandler = ActivityNavigator.appComponent.provideNavigationHandler()

    /**
     * The dialog cannot be cancelled, so the user must choose one of the two buttons.
     */
    override val isCancellable: Boolean
        get() = false

    override fun onAffirmativeClicked() {
        // Runs in a new Main scope that is not tied to this presenter, so closeReview is not
        // cancelled along with the dialog.
        CoroutineScope(Dispatchers.Main).launch {
            interactor.closeReview()
        }
    }

    override fun onCancelClicked() {
        dialog?.dismiss()
    }
}
