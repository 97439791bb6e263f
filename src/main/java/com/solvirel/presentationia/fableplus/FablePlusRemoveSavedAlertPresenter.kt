package com.solvirel.presentationia.fableplus

import com.solvirel.app.reader0.docs.R
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import kotlinx.coroutines.launch
import unnamed.ActivityNavigator
import unnamed.ButtonRole
import unnamed.PresenterContext

class FablePlusRemoveSavedAlertPresenter(contextProvider: PresenterContext) : SolvirelDialogPresenter.ComposeComponent(contextProvider) {

    init {
        // tracker is set here so onConfirm can report the unsave tap to the document tracker.
        tracker = ActivityNavigator.appComponent.getDocumentTracker()
    }

    val savedStore = ActivityNavigator.appComponent.getSavedStore()

    override val titleText: String?
        get() = resources?.getString(R.string.fable_plus_remove_saved_alert_title)

    override val bodyText: String?
        get() = resources?.getString(R.string.fable_plus_remove_saved_alert_body)

    override val confirmButtonText: String?
        get() = resources?.getString(R.string.fable_plus_remove_saved_alert_confirm)

    override val cancelButtonText: String?
        get() = resources?.getString(R.string.fable_plus_remove_saved_alert_cancel)

    override val dismissible = true

    override val buttonStyle = ButtonRole.CTA

    override fun onConfirm() {
        // The id is read before clearSavedDoc so the tracking event names the document being
        // unsaved; read afterwards, it may no longer be available.
        scope.launch {
            val docId = savedStore.getDocId()
            savedStore.clearSavedDoc()
            tracker.trackFablePlusUnsaveTap(docId)
        }
    }
}
