/*
 * Shows an email-update failure dialog with an OK button, taking its body text from the error
 * message in the dialog arguments.
 */
package com.solvirel.presentationia.dialogs.account

import com.solvirel.app.reader0.docs.R
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import login.LoginExtraKeys
import kotlinx.coroutines.Deferred

class UserUpdateEmailFailurePresenter(
    contextProvider: SolvirelDialogPresenter.ContextProvider
) : SolvirelDialogPresenter.Default(contextProvider) {

    override var body: String? = null

    override val positiveText: String? = contextProvider.activity?.getString(R.string.OK)

    override suspend fun loadContent(): Deferred<Boolean> {
        // Set before super.loadContent(); missing arguments or key leave the body null.
        body = getArguments()?.getString(LoginExtraKeys.ERROR_MESSAGE.key)
        // Returns the Deferred from the base loading unchanged.
        return super.loadContent()
    }
}
