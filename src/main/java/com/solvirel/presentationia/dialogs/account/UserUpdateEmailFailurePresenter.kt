package com.solvirel.presentationia.dialogs.account

import com.solvirel.app.reader0.docs.R
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import cq.LoginExtraKeys
import kotlinx.coroutines.Deferred

class UserUpdateEmailFailurePresenter(
    contextProvider: SolvirelDialogPresenter.ContextProvider
) : SolvirelDialogPresenter.Default(contextProvider) {

    override var message: String? = null

    override val affirmativeButtonText: String? = contextProvider.activity?.getString(R.string.OK)

    override suspend fun prepare(): Deferred<Boolean> {
        // Set before super.prepare(); missing arguments or key leave the message null.
        message = arguments?.getString(LoginExtraKeys.ERROR_MESSAGE.key)
        return super.prepare()
    }
}
