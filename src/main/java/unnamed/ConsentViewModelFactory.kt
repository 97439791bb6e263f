/*
 * Builds a ConsentPromptViewModel from the arguments a consent fragment was started with, plus the
 * activity's ConfigProvider, whenever the fragment's ViewModelProvider needs one.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dorrotro.mobile_sdk.ui.consent_variant.ConsentPromptViewModel

/** Makes a consent fragment's view model from the fragment's arguments. */
class ConsentViewModelFactory(
    private val consentManager: ConsentManager,
    private val translatedResourceBundle: ParcelableResourceBundle,
    private val listenerId: String?,
    private val configProvider: ConfigProvider,
    private val startOnPreferences: Boolean,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A request for any other class fails with IllegalArgumentException, so the unchecked cast
        // below only ever returns a ConsentPromptViewModel.
        require(modelClass.isAssignableFrom(ConsentPromptViewModel::class.java)) { "Unknown ViewModel class" }
        return ConsentPromptViewModel(consentManager, translatedResourceBundle, listenerId, configProvider, startOnPreferences) as T
    }
}
