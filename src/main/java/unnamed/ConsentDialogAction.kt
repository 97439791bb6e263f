/*
 * Runs one of three consent-dialog actions chosen by an integer mode: 0 logs and then calls
 * n().r() on the fragment, 1 finds a privacy-policy address and opens it, and any other value
 * opens a fixed address. For mode 1 the address comes from the view model's preference flow first.
 * Only when that is null or empty does the code read the config directly, trying the current
 * config state, then the cached config, and finally building a fallback config and caching it.
 */
package unnamed

import com.fullstory.FS
import com.dorrotro.mobile_sdk.ui.consent_variant.ConsentDialogFragment

/**
 * Used as a no-argument callback; mode is read on every invoke, so one instance always runs the
 * same branch.
 */
class ConsentDialogAction(val fragment: ConsentDialogFragment, val mode: Int) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                FS.log_d("DorrotroSDK", "Dialog dismiss requested")
                fragment.n().r()
            }
            1 -> {
                // Get the policy URL from configProps or fallback to config access
                val configProps = fragment.viewModel.managePreferences.flow.value
                val configPolicyUrl = configProps?.policyUrl

                // If config props are not available, try direct config access as fallback
                val finalPolicyUrl = if (configPolicyUrl.isNullOrEmpty()) {
                    try {
                        val config = fragment.viewModel.config
                        val fallbackConfig = config.configState.value.config()
                            ?: if (config.cachedConfig != null) {
                                config.requireConfig()
                            } else {
                                FS.log_w("DorrotroSDK", "Config accessed before initialization, using fallback config")
                                FallbackConfigs.create(config.configSource, config.configVariant, config.configContext).also {
                                    // Storing the fallback means later lookups take the
                                    // cachedConfig branch instead of building it again.
                                    config.cachedConfig = it
                                }
                            }
                        val policyUrl = fallbackConfig.policyUrl
                        FS.log_d("DorrotroSDK", "Privacy button - fallback to direct config access, policyUrl: $policyUrl")
                        policyUrl
                    } catch (e: Exception) {
                        FS.log_w("DorrotroSDK", "Privacy button - fallback config access failed: ${e.message}")
                        configPolicyUrl
                    }
                } else {
                    configPolicyUrl
                }

                FS.log_d("DorrotroSDK", "Privacy button clicked - configProps: $configProps, final policyUrl: $finalPolicyUrl")
                FS.log_d("DorrotroSDK", "ConsentManager state: ${fragment.viewModel.config.state.flow.value}")

                // Example: the flow gives null and the fallback config gives an empty address, so
                // nothing opens and only a warning is logged.
                if (!finalPolicyUrl.isNullOrEmpty()) {
                    fragment.o(finalPolicyUrl)
                } else {
                    FS.log_w("DorrotroSDK", "Attempted to open null or empty policy URL. Config available: ${configProps != null}")
                }
            }
            else -> fragment.o("https://www.dorrotro.com")
        }
    }
}
