package com.solvirel.presentationia.account

import com.solvirel.app.reader0.docs.R
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import unnamed.AppInjector
import kotlinx.coroutines.launch
import unnamed.DocumentTracker
import unnamed.PresenterContext
import unnamed.LogoutRouter

/**
 * This presenter implements the logic and state for displaying the logout confirmation dialog.
 *
 * @property titleText The title text of the dialog.
 * @property messageText The message text of the dialog.
 * @property logoutButtonText The text for the logout button.
 * @property cancelButtonText The text for the cancel button.
 */
class LogoutConfirmationDialogPresenter(contextProvider: PresenterContext) : SolvirelDialogPresenter.Default(contextProvider) {

    /**
     * Resolved once at construction; if no activity is available, all four texts stay null for the
     * presenter's lifetime.
     */
    private val titleText: String? = contextProvider.activity?.getString(R.string.log_dialog_title)
    private val messageText: String? = contextProvider.activity?.getString(R.string.logout_dialog_message)
    private val logoutButtonText: String? = contextProvider.activity?.getString(R.string.logout)
    private val cancelButtonText: String? = contextProvider.activity?.getString(R.string.Cancel)

    init {
        dialogDelegate = AppInjector.component.dialogDelegate()
    }

    private val tracker: DocumentTracker = AppInjector.component.documentTracker()
    /**
     * Signs the user out once the logout is confirmed.
     */
    private val dialogRouter: LogoutRouter = AppInjector.component.logoutRouterProvider.get()

    override val title: String? get() {
        return titleText
    }

    override val body: String? get() {
        return messageText
    }

    override val positiveText: String? get() {
        return logoutButtonText
    }

    override val negativeText: String? get() {
        return cancelButtonText
    }

    override fun onPositiveClick() {
        // Tracking runs before onLogoutConfirmed in the same coroutine, so the event is recorded
        // before logout proceeds; both are tied to presenterScope.
        scope.launch {
            tracker.track("logout")
            dialogRouter.onLogoutConfirmed()
        }
    }
}
