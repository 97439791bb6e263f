/*
 * Screen that asks the user to let the Waze integration use their data and reports the choice to
 * the caller as RESULT_OK or RESULT_CANCELED. onCreate injects dependencies, binds the two text
 * views, and then fills them: a privacy sentence with two clickable links, and the current login
 * state. Allow grants the permission, optionally turns Waze display on, and saves settings. Deny
 * and back both only record the denied event and close.
 */
package com.solvirel.app.waze

import analytics.Analytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import appnavigation.AppNavigationGraph
import com.solvirel.app.ui.BaseActivity
import component.Button
import unnamed.UserManager as SessionManager
import di.AppComponent
import javax.inject.Inject
import navigation.NavigationGraph
import navigation.NavigationGraphProvider
import com.solvirel.app.reader0.docs.R
import textspans.LinkSpans
import utils.ExternalLinkUtils
import wazesdk.WazeManager
import wazesdk.WazeSettings

class WazePermissionActivity : BaseActivity(), NavigationGraphProvider {
    /**
     * Filled by inject in onCreate; calling getNavigationGraph before that would throw for an
     * uninitialized lateinit.
     */
    @Inject
    lateinit var navGraph: AppNavigationGraph

    private lateinit var privacy: TextView
    private lateinit var loginStatus: TextView

    override fun getNavigationGraph(): NavigationGraph = navGraph

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppComponent.get().inject(this)

        setContentView(R.layout.activityWazePermission)
        // Must run before the setup calls below, because they write to the lateinit text views.
        bindViews()
        // The !! throws if the theme provides no action bar.
        supportActionBar!!.hide()
        setupPrivacyText()
        setupLoginStatusText()
        setupButtons()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so WazeManager sees the extras again each time the screen returns
        // to the foreground.
        WazeManager.handleExtras(this, intent.extras)
    }

    override fun onBackPressed() {
        // Back sets no result itself, so the caller receives the default RESULT_CANCELED, matching
        // the deny path.
        Analytics.WazeEvent.WAZE_DATA_PERMISSIONS_DENIED.track()
        super.onBackPressed()
    }

    private fun onAllowClicked(v: View) {
        Analytics.WazeEvent.WAZE_DATA_PERMISSIONS_GRANTED.track()

        WazeManager.grantPermission()

        // True only when createIntent was called with launchingFromWaze; the default is false.
        if (intent.getBooleanExtra(ARG_SHOW_WAZE, false)) {
            WazeSettings.setShowWaze(true)
        }

        // Saved after the optional setShowWaze, so that change is included in what is stored.
        WazeManager.saveSettings(WazeSettings)

        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun onDenyClicked(v: View) {
        Analytics.WazeEvent.WAZE_DATA_PERMISSIONS_DENIED.track()
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun bindViews() {
        privacy = findViewById(R.id.wazePrivacyText)
        loginStatus = findViewById(R.id.wazeLoginStatus)
    }

    private fun setupButtons() {
        val continueBtn = findViewById<Button>(R.id.wazeContinueButton)
        continueBtn.setOnClickListener { v -> onAllowClicked(v) }

        val notNowBtn = findViewById<Button>(R.id.wazeNotNowButton)
        notNowBtn.setOnClickListener { v -> onDenyClicked(v) }
    }

    private fun setupPrivacyText() {
        // Builds "intro <privacy link> and <support link>", with single spaces added between the
        // pieces.
        val spanBuilder = SpannableStringBuilder(getString(R.string.wazePermissionPrivacyIntro))

        spanBuilder.append(" ")
        val privacyPolicy = SpannableString(getString(R.string.wazePrivacyPolicyLink))
        LinkSpans.makeClickable(privacyPolicy, this, { view -> this.openPrivacyPolicy(view) })
        spanBuilder.append(privacyPolicy)

        spanBuilder.append(" ")
        spanBuilder.append(getString(R.string.wazePermissionAnd))
        spanBuilder.append(" ")
        val termsAndSupport = SpannableString(getString(R.string.wazeSupportLink))
        LinkSpans.makeClickable(termsAndSupport, this, { view -> this.openSupportPage(view) })
        spanBuilder.append(termsAndSupport)
        // Without LinkMovementMethod, the clickable spans would not receive taps.
        privacy.setMovementMethod(LinkMovementMethod.getInstance())
        privacy.setText(spanBuilder)
    }

    private fun setupLoginStatusText() {
        val text: String
        if (SessionManager.getInstance().isLoggedIn()) {
            // Assumes a logged-in user always has a session; the !! throws if not.
            text = getString(R.string.wazeLoggedInAs, SessionManager.getInstance().getSession()!!.getName())
        } else {
            text = getString(R.string.wazeNotLoggedIn)
        }
        loginStatus.setText(text)
    }

    private fun openPrivacyPolicy(v: View) {
        ExternalLinkUtils.openLink(this, Uri.parse(WAZE_PRIVACY_POLICY_URL),
                supportFragmentManager)
    }

    private fun openSupportPage(v: View) {
        ExternalLinkUtils.openLink(this, Uri.parse(SOLVIREL_TERMS_SUPPORT_URL), supportFragmentManager)
    }

    companion object {
        private const val WAZE_PRIVACY_POLICY_URL = "https://www.sollevel.com/legal/privacy"
        private const val SOLVIREL_TERMS_SUPPORT_URL = "https://support.readerapp.example/hc/articles/210129366"

        private const val ARG_AUTHORIZE_PAGE = "ARG_AUTHORIZE_PAGE"
        private const val ARG_SHOW_WAZE = "show_waze"

        /**
         * The extras set here are read back in onAllowClicked through ARG_SHOW_WAZE.
         */
        fun createIntent(context: Context, launchingFromWaze: Boolean = false): Intent {
            val intent = Intent(context, WazePermissionActivity::class.java)
            intent.putExtra(ARG_AUTHORIZE_PAGE, true)
            intent.putExtra(ARG_SHOW_WAZE, launchingFromWaze)
            return intent
        }
    }
}
