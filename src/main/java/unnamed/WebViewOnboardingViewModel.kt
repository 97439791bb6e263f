package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** State of WebViewOnboardingFragment: the onboarding page comes from the screen's arguments. */
class WebViewOnboardingViewModel(handle: SavedStateHandle) : ViewModel() {

    val webViewParams: Flow<PaymentWebViewParams> = handle.webPageParams()?.let { flowOf(it) } ?: flowOf()

    /** Set by the first completion message of the page. */
    val onboardingComplete = AtomicBoolean(false)

    /**
     * The page says onboarding is done: the subscriber's onboarding no longer counts as unfinished
     * (the flag SharedPrefDataRepositoryImpl keeps as has_unfinished_subscriber_onboarding).
     */
    fun kickOffOnboardingComplete() {
        PreferencesHelper.getPreferences("solvirel_preferences").edit().putBoolean("has_unfinished_subscriber_onboarding", false).commit()
    }
}
