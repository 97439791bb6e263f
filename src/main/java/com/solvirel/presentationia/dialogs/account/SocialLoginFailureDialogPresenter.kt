/*
 * Shows a "login failed" dialog with a Close button, whose body depends on the login method passed
 * in the dialog arguments. loadContent fills in the body first and then hands off to the base
 * class loading.
 */
package com.solvirel.presentationia.dialogs.account

import com.solvirel.app.reader0.docs.R
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import login.LoginExtraKeys
import login.LoginMethod
import kotlinx.coroutines.Deferred

class SocialLoginFailureDialogPresenter(
    contextProvider: SolvirelDialogPresenter.ContextProvider
) : SolvirelDialogPresenter.Default(contextProvider) {

    override val title: String? = contextProvider.activity?.getString(R.string.LoginFailed)

    override var body: String? = null

    override val positiveText: String? = contextProvider.activity?.getString(R.string.Close)

    override suspend fun loadContent(): Deferred<Boolean> {
        // The safe cast gives null when there are no arguments, no entry under the key, or a value
        // that is not a LoginMethod, and null then falls through to the else branch.
        val loginMethod = getArguments()?.get(LoginExtraKeys.LOGIN_METHOD.key) as? LoginMethod
        // Set before super.loadContent() so the base class sees it; other login methods leave the
        // message null.
        body = when (loginMethod) {
            LoginMethod.FACEBOOK_LOGIN -> contextProvider.activity?.getString(R.string.UnableLoginFacebook)
            LoginMethod.GOOGLE_LOGIN -> contextProvider.activity?.getString(R.string.UnableLoginGoogle)
            else -> null
        }
        return super.loadContent()
    }
}
