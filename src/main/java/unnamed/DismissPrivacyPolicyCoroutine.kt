/*
 * Runs one privacy-policy use case on the view model, chosen by kind: 0 acts on the current opt-in
 * type, 1 dismisses the notification, and any other kind navigates to the policy.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class DismissPrivacyPolicyCoroutine(private val owner: PrivacyPolicyViewModel, completion: Any?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (this.kind) {
            0 -> {
                // BEGIN requests explicit opt-in, IMPLICIT dismisses with the flag true, and
                // CANCELLED does nothing.
                when (val loadStatus = this.owner.optInType()) {
                    PrivacyPolicyOptInType.BEGIN -> { UseCaseRunner.run(this.owner.caseToExplicitOptInPrivacyPolicy, Unit) }
                    PrivacyPolicyOptInType.IMPLICIT -> { UseCaseRunner.run(this.owner.caseToDismissPrivacyPolicyNotificationType, PrivacyPolicyDismissal(loadStatus, true)) }
                    PrivacyPolicyOptInType.CANCELLED -> {}
                }
            }
            1 -> { UseCaseRunner.run(this.owner.caseToDismissPrivacyPolicyNotificationType, PrivacyPolicyDismissal(this.owner.optInType(), false)) }
            else -> { UseCaseRunner.run(this.owner.caseToNavigatePrivacyPolicy, Unit) }
        }
    }
}
