/*
 * Backs a form dialog that asks the user for an email address and submits it. The use cases and
 * tracker are injected in init, so they are set before any click. Dialog texts come from the host
 * activity's resources: title and button text are null without an activity, and the hint is empty.
 * Submitting shows a progress dialog, runs the update off the main thread, then handles the result
 * in the dialog's scope. prepareSubheader picks the subheader from the login method in the dialog
 * arguments.
 */
package com.solvirel.app.account

import com.solvirel.app.reader0.docs.R
import com.solvirel.domain.entities.NavigationDestinations
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import destinations.NavigateToSimpleDestination
import di.AppComponentHolder
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import login.LoginExtraKeys
import login.LoginMethod
import tracking.EventTracker
import unnamed.UiUtils
import usecases.UserUpdateEmail
import usecases.UserUpdateEmailAsTransaction

class UserUpdateEmailPromptDialogPresenter(contextProvider: SolvirelDialogPresenter.ContextProvider) :
    SolvirelDialogPresenter.Form(contextProvider) {

    @Inject
    lateinit var caseUserUpdateEmail: UserUpdateEmail

    @Inject
    lateinit var caseToNavigateSimpleDestination: NavigateToSimpleDestination

    @Inject
    lateinit var caseUserUpdateEmailAsTransaction: UserUpdateEmailAsTransaction

    @Inject
    lateinit var logger: EventTracker

    override val title: String? = contextProvider.activity?.getString(R.string.facebook_login_email_needed_header)
    override var message: String? = null
    override val hint: String = contextProvider.activity?.getString(R.string.email_address) ?: ""
    val isSubmitting: Boolean = false
    override val affirmativeButtonText: String? = contextProvider.activity?.getString(R.string.Submit)
    override val isCancelable: Boolean = true

    init {
        // The property initializers above have already run when this injection happens.
        AppComponentHolder.get().inject(this)
    }

    override fun onAffirmativeButtonClick(writtenContents: String) {
        // Created before launching so it shows while the request runs; with no activity attached
        // it is null and no progress is shown.
        val progressDialog = contextProvider.activity?.let { activity -> UiUtils.showProgressDialog(activity, R.string.api_request_progress_dialog_text) }

        scope.launch {
            // The update runs on Dispatchers.Default and the result is handled back on the scope's
            // own dispatcher.
            when (val result = withContext(Dispatchers.Default) { caseUserUpdateEmail(writtenContents) }) {
                UserUpdateEmail.Result.Success -> {
                    logger.log(TAG, "Update user email with success")
                    fragment?.dismiss()
                    // The is-check also covers a null activity; only an AccountFlowActivity host
                    // is told about the success.
                    contextProvider.activity.let {
                        if (it is AccountFlowActivity) {
                            it.onUpdateSuccess()
                        }
                    }
                }
                is UserUpdateEmail.Result.Failure -> {
                    logger.logError(TAG, "Update user email with failure : ${result.reason}")
                    // await suspends until navigation completes, so the progress dialog stays up
                    // until then; this dialog is not dismissed here.
                    caseToNavigateSimpleDestination.navigate(NavigationDestinations.UserUpdateEmailFailure(result.reason)).await()
                }
                UserUpdateEmail.Result.GenericFailure -> {
                    logger.logError(TAG, "Update user email with generic failure")
                    // Hands the same address to the transaction use case, then closes the dialog.
                    caseUserUpdateEmailAsTransaction.executeTransaction(writtenContents)
                    fragment?.dismiss()
                }
            }
            // Reached after every result branch.
            progressDialog?.dismiss()
        }
    }

    /**
     * The returned deferred is already completed with true; message is set before it returns, so a
     * caller awaiting it sees the final subheader.
     */
    override suspend fun prepareSubheader(): Deferred<Boolean> = CompletableDeferred(true).also {
        when (getArguments()?.getSerializable(LoginExtraKeys.LOGIN_METHOD.key)) {
            LoginMethod.FACEBOOK_LOGIN -> message = contextProvider.activity?.getString(R.string.facebook_login_email_needed_subheader)
            LoginMethod.GOOGLE_LOGIN -> message = contextProvider.activity?.getString(R.string.google_login_email_needed_subheader)
            else -> {
                // Any other or missing login method leaves no subheader.
                message = null
            }
        }
    }

    override fun onViewDestroyed() {
        super.onViewDestroyed()
        // Hides the keyboard only when both the view's window token and the activity are still
        // available; otherwise it does nothing.
        fragment?.view?.windowToken?.let { windowToken ->
            contextProvider.activity?.let { activity ->
                UiUtils.hideKeyboard(activity, windowToken)
            }
        }
    }

    companion object {
        private const val TAG = "UserUpdateEmailPromptDialogPresenter"
    }
}
