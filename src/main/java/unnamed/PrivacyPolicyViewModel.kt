package unnamed

import android.app.Application
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoints
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * State of the privacy policy notice (PrivacyPolicyNotificationFragment). The notice's arguments
 * say how the policy must be agreed to (ARG_OPT_IN_TYPE, a PrivacyPolicyOptInType name; implicit
 * when missing). The user's choice goes to the server: accepting an explicit notice posts
 * privacy/consent/opt_in, closing it posts privacy/consent/dismiss_explicit, and any answer to
 * an implicit notice posts privacy/consent/dismiss_implicit; the server then reports no notice
 * pending in privacy/consent.
 */
class PrivacyPolicyViewModel(
    application: Application,
    private val savedState: SavedStateHandle,
) : AndroidViewModel(application) {

    /** Set once the notice was answered (accepted or closed), so it is not dismissed twice. */
    var dismissed: Boolean = false

    val resources: Resources
        get() = getApplication<Application>().resources

    /** Text of the notice's body. */
    val bodyText: LiveData<String?> = savedState.getLiveData(KEY_BODY_TEXT)

    /** Sets the body text (kept across process death with the rest of the saved state). */
    val bodyState = BodyState()

    inner class BodyState {
        fun set(text: String?) {
            savedState[KEY_BODY_TEXT] = text
        }
    }

    fun optInType(): PrivacyPolicyOptInType =
        savedState.get<String>(ARG_OPT_IN_TYPE)
            ?.let { name -> PrivacyPolicyOptInType.entries.firstOrNull { it.name == name } }
            ?: PrivacyPolicyOptInType.IMPLICIT

    /** Which body to show: the explicit text for BEGIN, the implicit one for IMPLICIT. */
    fun bodyVariant(): PrivacyPolicyOptInType = optInType()

    private val answeredState = androidx.lifecycle.MutableLiveData(false)

    /** True once the notice was accepted or closed and the answer was sent: the notice goes away. */
    val answered: LiveData<Boolean> = answeredState

    val caseToExplicitOptInPrivacyPolicy = SuspendUseCase<Unit, Unit> {
        post("Privacy Policy Consent Opt In") { ApiClient.post(Endpoints.PrivacyConsentOptIn.create()).execute() }
        answeredState.postValue(true)
    }

    val caseToDismissPrivacyPolicyNotificationType = SuspendUseCase<PrivacyPolicyDismissal, Unit> { dismissal ->
        when (dismissal.optInType) {
            PrivacyPolicyOptInType.BEGIN ->
                post("Privacy Policy Consent Dismiss Explicit") {
                    ApiClient.post(Endpoints.PrivacyConsentDismissExplicit.create()).execute()
                }
            PrivacyPolicyOptInType.IMPLICIT ->
                post("Privacy Policy Consent Dismiss Implicit") {
                    ApiClient.post(Endpoints.PrivacyConsentDismissImplicit.create()).execute()
                }
            PrivacyPolicyOptInType.CANCELLED -> Unit
        }
        answeredState.postValue(true)
    }

    /** Opens the privacy policy page in the browser. */
    val caseToNavigatePrivacyPolicy = SuspendUseCase<Unit, Unit> {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_URL))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            getApplication<Application>().startActivity(intent)
        } catch (e: RuntimeException) {
            LogHelper.warn(TAG, "No app to open the privacy policy: $e")
        }
    }

    private suspend fun post(description: String, call: () -> com.solvirel.api.ApiResponse) {
        val response = withContext(Dispatchers.IO) { call() }
        if (!response.isSuccessful()) {
            LogHelper.warn(TAG, "$description failed: ${response.error()}")
        }
    }

    companion object {
        const val ARG_OPT_IN_TYPE = "privacy_policy_opt_in_type"
        private const val KEY_BODY_TEXT = "body_text"
        private const val TAG = "PrivacyPolicyViewModel"
        private const val PRIVACY_POLICY_URL = "https://www.sollevel.com/legal/privacy"
    }
}
