package unnamed

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The pages that loadPages publishes to the onboarding host. */
class OnboardingEvent(val pages: List<OnboardingItem>)

/**
 * The onboarding flow's state, shared by its host (SubscriberOnboardingFragment) and page
 * fragments through the activity: the intro page, the benefits pager's pages and the flow's
 * events.
 */
class StateViewModel : ViewModel() {
    val introPageShown = MutableLiveData<Boolean>()
    val introPageAction = MutableLiveData<IntroPage>()
    val pages = MutableLiveData<List<OnboardingPage>>()
    val onboardingEvent = MutableLiveData<OnboardingEvent>()
    val skipBenefits = MutableLiveData<Boolean>()
    val skipButtonVisible = MutableLiveData<Boolean>()

    /** The page whose action button was pressed. */
    val currentScreen = MutableLiveData<OnboardingPage>()
    val heroPageEvent = MutableLiveData<Unit>()
    val finishEvent = MutableLiveData<Unit>()

    /**
     * Publishes the intro page and the benefit pages this model holds; the benefits pager is
     * skipped when there are none.
     */
    fun loadPages(context: Context) {
        onboardingEvent.value = OnboardingEvent(listOfNotNull(introPageAction.value) + pages.value.orEmpty())
        skipBenefits.value = pages.value.isNullOrEmpty()
    }

    fun setCurrentScreen(activity: Activity, page: OnboardingPage) {
        currentScreen.value = page
    }

    fun onCTAClicked(page: OnboardingPage) {
        currentScreen.value = page
    }

    fun trackOnboardingPageViewEvent(sourceScreenName: String, pageIndex: String) {
        Analytics.track("ONBOARDING_PAGE_VIEW", mapOf("source_screen" to sourceScreenName, "page_index" to pageIndex))
    }

    fun onSkipClicked() {
        finishEvent.value = Unit
    }

    fun onBackFromHeroPageClicked() {
        finishEvent.value = Unit
    }

    fun skipForNow(activity: Activity) {
        activity.finish()
    }
}
