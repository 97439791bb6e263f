/*
 * Suspend callable that requests the long-press-notifications secret setting through the
 * fragment's secret-setting case on the IO dispatcher. It awaits the outcome and logs an error
 * when navigation isn't set up.
 */
package unnamed

import com.solvirel.app.account.SettingsPrivacyFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class SecretSettingsNavCoroutine(
    val inlineUsageTracker: SettingsPrivacyFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = withContext(AppDispatchers.io) {
            inlineUsageTracker.getSecretSettingCase()
                .requestSetting(SecretSetting.LONG_PRESS_NOTIFICATIONS_BG)
                .await()
        }
        when {
            result is NavNotSetup -> LogHelper.error("SettingsPrivacyFragment", "Nav to secret settings not setup")
            // Handled and ignored outcomes need no action; any other result throws
            // NoWhenBranchMatchedException.
            result == NavOutcome.handled || result == NavOutcome.ignored -> Unit
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
