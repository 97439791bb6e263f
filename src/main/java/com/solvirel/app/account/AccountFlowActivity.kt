package com.solvirel.app.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.solvirel.api.ApiCallback
import com.solvirel.api.ApiRequest
import com.solvirel.api.Endpoints
import com.solvirel.api.FailureInfo
import com.solvirel.api.models.Session
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.util.SingleFragmentActivity
import com.solvirel.presentation.account.subscription_plans.SubscriptionPlanListFragment
import unnamed.AccountFlowAction
import unnamed.AccountFlowLauncher
import unnamed.AccountFlowMode
import unnamed.UserManager

/**
 * The account flow: a sign-up or log-in form, asked for through [AccountFlowLauncher]'s intent
 * action with its flags as extras. The form posts to users/signup or users/login; the session the
 * server hands back is saved through [UserManager], the account info is fetched once, and the flow
 * finishes with RESULT_OK and the signed-in user's id. Backing out finishes with RESULT_CANCELED,
 * unless the caller made the flow not cancelable. A signed-in reader's SUBSCRIBE_MODAL opens the
 * subscription plans instead.
 */
class AccountFlowActivity : AppCompatActivity() {

    private var mode: AccountFlowMode = AccountFlowMode.SIGNUP
    private var cancelable = true
    private var request: ApiRequest<Session>? = null

    private lateinit var title: TextView
    private lateinit var nameField: EditText
    private lateinit var emailField: EditText
    private lateinit var passwordField: EditText
    private lateinit var errorText: TextView
    private lateinit var progress: ProgressBar
    private lateinit var submitButton: Button
    private lateinit var switchButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A signed-in reader asked to subscribe needs no form: the flow hands over to the plans.
        if (intent.getStringExtra(AccountFlowLauncher.EXTRA_ACTION) == AccountFlowAction.SUBSCRIBE_MODAL.name && UserManager.getInstance().isLoggedIn()) {
            startActivity(Intent(this, SingleFragmentActivity::class.java).putExtra("fragmentClass", SubscriptionPlanListFragment::class.java.name))
            return finish()
        }
        setContentView(R.layout.activity_account_flow)
        title = findViewById(R.id.account_flow_title)
        nameField = findViewById(R.id.account_flow_name)
        emailField = findViewById(R.id.account_flow_email)
        passwordField = findViewById(R.id.account_flow_password)
        errorText = findViewById(R.id.account_flow_error)
        progress = findViewById(R.id.account_flow_progress)
        submitButton = findViewById(R.id.account_flow_submit)
        switchButton = findViewById(R.id.account_flow_switch_mode)

        // A missing mode lets the flow choose: a new account, unless the caller asked to sign in
        // at once with an account already on the device.
        val requested = intent.getStringExtra(AccountFlowLauncher.EXTRA_FLOW_MODE)
        mode = savedInstanceState?.getString(STATE_MODE)?.let { AccountFlowMode.valueOf(it) }
            ?: requested?.let { AccountFlowMode.valueOf(it) }
            ?: if (intent.getBooleanExtra(AccountFlowLauncher.EXTRA_AUTO_LOGIN, false)) AccountFlowMode.LOGIN else AccountFlowMode.SIGNUP
        cancelable = intent.getBooleanExtra(AccountFlowLauncher.EXTRA_CANCELABLE, true)
        setResult(Activity.RESULT_CANCELED)

        submitButton.setOnClickListener { submit() }
        switchButton.setOnClickListener {
            mode = if (mode == AccountFlowMode.LOGIN) AccountFlowMode.SIGNUP else AccountFlowMode.LOGIN
            showMode()
        }
        showMode()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_MODE, mode.name)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (cancelable) {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        request?.cancel()
        super.onDestroy()
    }

    private fun showMode() {
        val login = mode == AccountFlowMode.LOGIN
        title.setText(if (login) R.string.LogIn else R.string.app_intro_create_account)
        submitButton.setText(if (login) R.string.LogIn else R.string.app_intro_create_account)
        switchButton.setText(if (login) R.string.account_flow_switch_to_signup else R.string.account_flow_switch_to_login)
        nameField.visibility = if (login) View.GONE else View.VISIBLE
        errorText.visibility = View.GONE
    }

    private fun submit() {
        val email = emailField.text.toString().trim()
        val password = passwordField.text.toString()
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches() || password.isEmpty()) {
            showError(getString(R.string.account_flow_fill_in))
            return
        }
        val endpoint = if (mode == AccountFlowMode.LOGIN) {
            Endpoints.UserLogin.create(email, password)
        } else {
            Endpoints.UserSignup.create(nameField.text.toString().trim(), email, password)
        }
        setBusy(true)
        request = ApiRequest.from(endpoint).apply {
            enqueue(object : ApiCallback<Session>() {
                override fun handleResult(data: Session?) {
                    if (data == null || data.sessionKey.isNullOrEmpty()) {
                        onSignInFailed(getString(R.string.account_flow_failed))
                    } else {
                        onSignedIn(data)
                    }
                }

                override fun onFailure(failure: FailureInfo) {
                    onSignInFailed(
                        getString(
                            when {
                                failure.httpCode == 401 -> R.string.account_flow_wrong_login
                                failure.httpCode == 409 -> R.string.account_flow_email_taken
                                failure.isClientError -> R.string.account_flow_fill_in
                                else -> R.string.account_flow_failed
                            }
                        )
                    )
                }
            })
        }
    }

    /**
     * Saves the new session, then lets [PostLoginUpdateAccountInfoFragment] fetch the account info;
     * it calls [onPostLoginAccountInfoUpdated] once done, which hands the user back.
     */
    private fun onSignedIn(session: Session) {
        UserManager.getInstance().saveAccount(session)
        if (supportFragmentManager.findFragmentByTag(TAG_POST_LOGIN) == null) {
            supportFragmentManager.beginTransaction()
                .add(PostLoginUpdateAccountInfoFragment(), TAG_POST_LOGIN)
                .commitAllowingStateLoss()
        }
    }

    private fun onSignInFailed(message: String) {
        setBusy(false)
        showError(message)
    }

    private fun showError(message: String) {
        errorText.text = message
        errorText.visibility = View.VISIBLE
    }

    private fun setBusy(busy: Boolean) {
        progress.visibility = if (busy) View.VISIBLE else View.GONE
        submitButton.isEnabled = !busy
        switchButton.isEnabled = !busy
    }

    /** Finishes with the signed-in user for the caller's onActivityResult. */
    private fun finishSignedIn() {
        if (isFinishing) {
            return
        }
        val userManager = UserManager.getInstance()
        val data = Intent().putExtra(EXTRA_USER_ID, userManager.getUserId())
        intent.getStringExtra(AccountFlowLauncher.EXTRA_ACTION)?.let { data.putExtra(AccountFlowLauncher.EXTRA_ACTION, it) }
        if (intent.hasExtra(AccountFlowLauncher.EXTRA_DOCUMENT_ID)) {
            data.putExtra(AccountFlowLauncher.EXTRA_DOCUMENT_ID, intent.getIntExtra(AccountFlowLauncher.EXTRA_DOCUMENT_ID, 0))
        }
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /** The account info was fetched after login (by PostLoginUpdateAccountInfoFragment): the flow is done. */
    fun onPostLoginAccountInfoUpdated(fragment: Fragment) {
        finishSignedIn()
    }

    /** The email prompt saved the user's email: the flow is done. */
    fun onUpdateSuccess() {
        finishSignedIn()
    }

    /** Opens the flow for [source] through [AccountFlowLauncher]. */
    class Builder(private val activity: Activity, private val source: accountflow.AccountFlowSource) {
        private var fromSettings = false
        private var action: unnamed.AccountFlowAction? = null

        fun setFromSettings(fromSettings: Boolean) = apply { this.fromSettings = fromSettings }

        fun setAction(action: unnamed.AccountFlowAction) = apply { this.action = action }

        fun start(): Boolean = AccountFlowLauncher(activity, source.page).apply {
            actionType = action
            referrerSource = if (fromSettings) "settings" else source.name.lowercase()
        }.start()
    }

    companion object {
        const val EXTRA_USER_ID = "account_flow_user_id"
        private const val STATE_MODE = "account_flow_mode"
        private const val TAG_POST_LOGIN = "post_login_update_account_info"
    }
}
