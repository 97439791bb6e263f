/*
 * Asks the user to confirm discarding a review. Confirming navigates to
 * NavigationDestinations.ReturnBackUpSiteMap, and declining just dismisses the dialog.
 */
package com.solvirel.presentationia.reader

import com.solvirel.app.reader0.docs.R
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActivityNavigator
import com.solvirel.domain.entities.NavigationDestinations
import destinations.NavigateToSimpleDestination
import unnamed.PresenterContext

class DiscardReviewConfirmationDialogPresenter(contextProvider: PresenterContext) : SolvirelDialogPresenter.Default(contextProvider) {

    /**
     * Each string is read once, at construction, and is null when the context has no activity.
     */
    override val title: String? =
            contextProvider.activity?.getString(R.string.review_activity_discard_confirmation_title)

    override val body: String? =
            contextProvider.activity?.getString(R.string.review_activity_discard_confirmation_message)

    override val positiveText: String? =
            contextProvider.activity?.getString(R.string.review_activity_discard_confirmation_cta_yes)

    override val negativeText: String? =
            contextProvider.activity?.getString(R.string.review_activity_discard_confirmation_cta_no)

    init {
        dialogDelegate = ActivityNavigator.appComponent.dialogDelegate()
    }

    val interactor = NavigateToSimpleDestination()

    override val isCancelable: Boolean
        get() = false

    override fun onPositiveClick() {
        // Launched in a fresh Main-thread scope that is not tied to the presenter, so the
        // navigation call is not cancelled along with it.
        CoroutineScope(Dispatchers.Main).launch {
            interactor(NavigationDestinations.ReturnBackUpSiteMap())
        }
    }

    override fun onNegativeClick() {
        // Does nothing when no fragment is attached.
        fragment?.dismiss()
    }
}
