package com.solvirel.app.ui

/**
 * Base of the screens that have the app toolbar but no global navigation of their own (player,
 * notification center, referrals, gifts, Waze permission). Everything comes from
 * [SolvirelActionBarActivity]; the global navigation starts hidden.
 */
open class BaseActivity : SolvirelActionBarActivity() {

    override fun onPostCreate(savedInstanceState: android.os.Bundle?) {
        super.onPostCreate(savedInstanceState)
        hideGlobalNav()
    }
}
