/*
 * Runs one consent-manager task, chosen by the kind given at construction, as a single suspend
 * call. Kind 2 clears stored consent and then re-enters this class as kind 3 on a shared
 * dispatcher to update Google Consent Mode. Kind 5 reloads GDPR state, and any unlisted kind
 * suspends on the owner's state view. Failures in kinds 2, 3 and 5 are logged and swallowed.
 */
package unnamed

import android.content.SharedPreferences
import com.fullstory.FS
import kotlinx.coroutines.withContext

class ClearConsentCoroutine(private val owner: ConsentManager2, private val kind: Int) {
    suspend fun invoke(): Any? {
        when (this.kind) {
            0 -> { this.owner.fetchDisclosures() }
            1 -> { ConsentManager2.initGdprMappings(this.owner) }
            2 -> {
                try {
                    FS.log_i("DorrotroSDK", "Clearing consent")
                    // Clearing writes null as the consent for the current scope key, stamped with
                    // the current time.
                    this.owner.storage.saveConsent(this.owner.consentScopeKey(), null, System.currentTimeMillis())
                    withContext(DispatcherHolder.dispatcher) { ClearConsentCoroutine(owner, 3).invoke() }
                } catch (e: Exception) { FS.log_e("DorrotroSDK", "Error clearing consent", e) }
            }
            3 -> {
                try {
                    this.owner.updateGoogleConsentMode()
                } catch (e: Exception) { FS.log_e("DorrotroSDK", "Error triggering Google Consent Mode update during clear", e) }
            }
            4 -> {
                ConsentManager2.fetchConfig(this.owner)
            }
            5 -> {
                val store = this.owner.storage
                try {
                    this.owner.consentStore.refresh()
                    val loadedMappings = store.readGdprMappings()
                    if (loadedMappings != null) {
                        this.owner.gdprCountries = loadedMappings
                        // the stored fetch time is read but not used
                        (store.delegate as SharedPreferences).getLong(store.holder as String, 0L)
                    }
                    // Readiness is set even when no mappings were stored, so the ready check that
                    // follows can still complete.
                    this.owner.gdprReady = true
                    this.owner.loadConsentExpiration()
                    this.owner.notifyReadyIfComplete()
                    val currentState = this.owner.stateView.value as ConsentState
                    if (currentState.isIabEnabled()) { this.owner.updateIabAdvertiserConsentMode() }
                } catch (e: Exception) { FS.log_e("DorrotroSDK", "Error refetching GDPR mappings", e) }
            }
            else -> {
                val stateView = this.owner.stateView
                // Only this branch returns the awaited result; every other kind returns Unit.
                return ContentHelper.awaitMatching(stateView, SessionStateLambda(2, 0xa, null))
            }
        }
        return Unit
    }
}
