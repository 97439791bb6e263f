package unnamed

/** Anything the onboarding flow lists: the intro page and the pages of the benefits pager. */
interface OnboardingItem

/**
 * A page of the onboarding benefits pager, shown by the fragment that BenefitsPagerAdapter picks
 * for its type.
 */
sealed class OnboardingPage : OnboardingItem {
    abstract val shouldShowBackButton: Boolean
    abstract val primaryButtonAction: OnboardingButtonAction
    abstract val primaryButtonText: String
    abstract val pageIndexZeroBased: Int
}

/** A benefit page (BenefitFragment). */
class BenefitPage(
    override val shouldShowBackButton: Boolean,
    override val primaryButtonAction: OnboardingButtonAction,
    override val primaryButtonText: String,
    override val pageIndexZeroBased: Int,
    val title: String,
    val subtitle: String,
    val imageResId: Int,
) : OnboardingPage()

/** The preview page (PreviewAnimatedFragment). */
class PreviewEvent(
    override val shouldShowBackButton: Boolean,
    override val primaryButtonAction: OnboardingButtonAction,
    override val primaryButtonText: String,
    override val pageIndexZeroBased: Int,
    val title: String,
    val subtitle: String,
) : OnboardingPage()

/** The unlimited catalog page (UnlimitedAnimatedFragment). */
class SubscriptionOffer(
    override val shouldShowBackButton: Boolean,
    override val primaryButtonAction: OnboardingButtonAction,
    override val primaryButtonText: String,
    override val pageIndexZeroBased: Int,
    val title: String,
    val subtitle: String,
) : OnboardingPage()

/** The intro page's texts; its subclass says which intro fragment shows it. */
sealed class IntroPage(val title: String, val subtitle: String, val buttonText: String) : OnboardingItem

/** The static intro page (IntroFragment). */
class IntroItem(title: String, subtitle: String, buttonText: String) : IntroPage(title, subtitle, buttonText)

/** The animated intro page (AnimatedIntroFragment). */
class AnimatedIntroItem(title: String, subtitle: String, buttonText: String) : IntroPage(title, subtitle, buttonText)
