package com.solvirel.presentation.privacy

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoints
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LogHelper
import unnamed.PrivacyPolicyOptInType
import unnamed.PrivacyPolicyViewModel

/**
 * Asks the server (privacy/consent) whether the user still has to see the updated privacy policy
 * and, when requires_consent is set, shows the PrivacyPolicyNotificationFragment over the
 * activity: an explicit notice (BEGIN) unless the answer's opt_in_type says "implicit". The notice
 * closes once the user's answer has been sent.
 */
object PrivacyPolicyNotice {
    const val TAG = "PrivacyPolicyNotificationFragment"

    @JvmStatic
    fun maybeShow(activity: FragmentActivity) {
        activity.lifecycleScope.launch {
            val response = withContext(Dispatchers.IO) { ApiClient.newRequest(Endpoints.PrivacyConsent.create()).execute() }
            if (!response.isSuccessful()) {
                LogHelper.warn(TAG, "Privacy consent status not loaded: ${response.error()}")
                return@launch
            }
            val status = response.getData() as? Map<*, *> ?: return@launch
            if (status["requires_consent"] != true) {
                return@launch
            }
            val fragmentManager = activity.supportFragmentManager
            if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) || fragmentManager.isStateSaved ||
                fragmentManager.findFragmentByTag(TAG) != null
            ) {
                return@launch
            }
            val optInType = if (status["opt_in_type"] == "implicit") PrivacyPolicyOptInType.IMPLICIT else PrivacyPolicyOptInType.BEGIN
            val notice = PrivacyPolicyNotificationFragment().apply {
                arguments = bundleOf(PrivacyPolicyViewModel.ARG_OPT_IN_TYPE to optInType.name)
            }
            notice.show(fragmentManager, TAG)
        }
    }
}
