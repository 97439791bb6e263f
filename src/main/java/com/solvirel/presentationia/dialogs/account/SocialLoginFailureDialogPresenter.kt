package com.solvirel.presentationia.dialogs.account

import com.solvirel.app.reader0.docs.R
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import cq.LoginExtraKeys
import cq.LoginMethod
import kotlinx.coroutines.Deferred

class SocialLoginFailureDialogPresenter(
    contextProvider: SolvirelDialogPresenter.ContextProvider
) : SolvirelDialogPresenter.Default(contextProvider) {

    override val title: String? = contextProvider.activity?.getString(R.string.LoginFailed)

    override var message: String? = null

    override val affirmativeButtonText: String? = contextProvider.activity?.getString(R.string.Close)

    override suspend fun prepare(): Deferred<Boolean> {
        // A missing argument or a value that is not a LoginMethod gives null here.
        val loginMethod = arguments?.get(LoginExtraKeys.LOGIN_METHOD.key) as? LoginMethod
        // Set before super.prepare() so the base class sees it; other login methods leave the
        // message null.
        message = when (loginMethod) {
            LoginMethod.FACEBOOK_LOGIN -> contextProvider.activity?.getString(R.string.UnableLoginFacebook)
            LoginMethod.GOOGLE_LOGIN -> contextProvider.activity?.getString(R.string.UnableLoginGoogle)
            else -> null
        }
        return super.prepare()
    }
}
