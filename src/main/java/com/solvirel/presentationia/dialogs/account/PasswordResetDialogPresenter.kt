/*
 * Shows a form dialog that asks for an email address and asks for a password reset for it. The
 * entered text goes to the injected submitter on the IO dispatcher, and each result opens a
 * follow-up alert dialog through the navigation use case. The lateinit dependencies are filled in
 * by the init block, so they are ready before any click handler runs. All labels are read from the
 * activity once, when the presenter is built.
 */
package com.solvirel.presentationia.dialogs.account

import android.app.Application
import at.PasswordResetSubmitter
import com.solvirel.app.reader0.docs.R
import com.solvirel.domain.entities.NavigationDestinations
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import destinations.NavigateToSimpleDestination
import tracking.EventTracker
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import di.AppComponentHolder

class PasswordResetDialogPresenter(
    contextProvider: SolvirelDialogPresenter.ContextProvider
) : SolvirelDialogPresenter.Form(contextProvider) {

    /**
     * If the provider has no activity, every nullable label here stays null for the life of the
     * presenter.
     */
    override val title: String? = contextProvider.activity?.getString(R.string.ResetPassword)

    override val message: String? = contextProvider.activity?.getString(R.string.enter_email_to_reset_password)

    /**
     * The hint is non-null, so without an activity it falls back to the literal "Email".
     */
    override val hint: String = contextProvider.activity?.getString(R.string.YourEmail) ?: "Email"

    override val affirmativeButtonText: String? = contextProvider.activity?.getString(R.string.ResetPassword)

    override val negativeButtonText: String? = contextProvider.activity?.getString(R.string.Cancel)

    @Inject lateinit var application: Application

    @Inject lateinit var tracker: EventTracker

    @Inject lateinit var submitPasswordReset: PasswordResetSubmitter

    @Inject lateinit var caseToNavigateSimpleDestination: NavigateToSimpleDestination

    init {
        // Runs after the property initializers above; reading any lateinit field before this call
        // throws UninitializedPropertyAccessException.
        AppComponentHolder.get().inject(this)
    }

    override fun onAffirmativeButtonClick(writtenContents: String) {
        scope.launch {
            // The raw input is passed as typed; an invalid address is only reported back as the
            // InvalidEmail result.
            val resetResult = withContext(Dispatchers.IO) { submitPasswordReset.submit(writtenContents) }
            // Success opens the confirmation, and every other case opens the shared failure dialog
            // with its own message string.
            when (resetResult) {
                is PasswordResetSubmitter.Result.Success -> showSuccessConfirmation()
                is PasswordResetSubmitter.Result.AccountDeleted -> showFailureDialog(application.getString(R.string.PasswordResetFailedDeleted))
                is PasswordResetSubmitter.Result.InvalidEmail -> showFailureDialog(application.getString(R.string.InvalidEmailAddress))
                is PasswordResetSubmitter.Result.NotFound -> showFailureDialog(application.getString(R.string.PasswordResetFailedNotFound))
                is PasswordResetSubmitter.Result.UnknownError -> showFailureDialog(application.getString(R.string.try_again_unknown_cause))
                is PasswordResetSubmitter.Result.Unavailable -> showFailureDialog(application.getString(R.string.PasswordResetFailedUnavailable))
                is PasswordResetSubmitter.Result.ConnectionFailure -> showFailureDialog(application.getString(R.string.try_again_connection_failure))
            }
        }
    }

    //region present
    private fun showFailureDialog(errorMessage: String): Job = scope.launch {
        // Launches its own coroutine in the presenter scope and suspends until the value returned
        // by navigate is awaited.
        caseToNavigateSimpleDestination.navigate(NavigationDestinations.AlertDialog(
            title = application.getString(R.string.Failed),
            message = errorMessage
        )).await()
    }

    private fun showSuccessConfirmation(): Job = scope.launch {
        // Unlike the failure dialog, this one also sets an explicit OK button text.
        caseToNavigateSimpleDestination.navigate(NavigationDestinations.AlertDialog(
            title = application.getString(R.string.PasswordResetDone),
            message = application.getString(R.string.PasswordResetOK),
            positiveButtonText = application.getString(R.string.OK)
        )).await()
    }

    //endregion

    companion object
}
