/*
 * Builds a cancelable confirmation dialog whose texts come from string resources and, when
 * confirmed, removes the saved document and records the removal. The texts are read through
 * getters on each access, so each is null whenever resources is null.
 */
package com.solvirel.presentationia.fableplus

import com.solvirel.app.reader0.docs.R
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import kotlinx.coroutines.launch
import unnamed.ActivityNavigator
import unnamed.ButtonRole
import unnamed.PresenterContext

class FablePlusRemoveSavedAlertPresenter(contextProvider: PresenterContext) : SolvirelDialogPresenter.ComposeComponent(contextProvider) {

    private val tracker = ActivityNavigator.appComponent.documentTracker()

    val savedStore = ActivityNavigator.appComponent.getSavedStore()

    override val title: String?
        get() = resources?.getString(R.string.fable_plus_remove_saved_alert_title)

    override val body: String?
        get() = resources?.getString(R.string.fable_plus_remove_saved_alert_body)

    override val positiveText: String?
        get() = resources?.getString(R.string.fable_plus_remove_saved_alert_confirm)

    override val negativeText: String?
        get() = resources?.getString(R.string.fable_plus_remove_saved_alert_cancel)

    override val isCancelable = true

    override val ctaStyle = ButtonRole.CTA

    override fun onPositiveClick() {
        scope.launch {
            // The id is read before clearing so that the tracking call below still receives the
            // document that was just removed.
            val docId = savedStore.getDocId()
            savedStore.clearSavedDoc()
            tracker.trackFablePlusUnsaveTap(docId)
        }
    }
}
