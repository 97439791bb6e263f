/*
 * Describes one onboarding page: its back button, primary button action, text and colours, title,
 * subtitle and position, with fixed background and cover images.
 */
package unnamed

import com.solvirel.app.reader0.docs.R

data class OfflineAnimatedPage(
    override val shouldShowBackButton: Boolean,
    override val primaryButtonAction: OnboardingButtonAction,
    override val primaryButtonText: String,
    override val pageIndexZeroBased: Int,
    val title: String,
    val subtitle: String,
    val primaryButtonBackgroundResId: Int,
    val primaryButtonTextColorResId: Int,
) : OnboardingPage() {

    // The background and cover images are fixed resources, included in hashCode and toString
    override fun hashCode(): Int {
        // Each term multiplies the running result by 31 and adds a field's hash, so the order of
        // terms fixes the value. The two constant drawable ids add the same amount for every
        // instance, so they don't change which pages hash alike.
        var result = shouldShowBackButton.hashCode()
        result = result * 31 + primaryButtonAction.hashCode()
        result = result * 31 + primaryButtonText.hashCode()
        result = result * 31 + pageIndexZeroBased.hashCode()
        result = result * 31 + title.hashCode()
        result = result * 31 + subtitle.hashCode()
        result = result * 31 + R.drawable.commute_onboarding_bg.hashCode()
        result = result * 31 + primaryButtonBackgroundResId.hashCode()
        result = result * 31 + primaryButtonTextColorResId.hashCode()
        return result * 31 + R.drawable.commute_cover_onboarding.hashCode()
    }

    /**
     * The two image ids appear as fixed numbers written into the text, not values read from the
     * resources.
     */
    override fun toString(): String =
        "OfflineAnimatedPage(shouldShowBackButton=$shouldShowBackButton, " +
            "primaryButtonAction=$primaryButtonAction, primaryButtonText=$primaryButtonText, " +
            "pageIndexZeroBased=$pageIndexZeroBased, title=$title, subtitle=$subtitle, " +
            "backgroundImageResId=2131231007, primaryButtonBackgroundResId=$primaryButtonBackgroundResId, " +
            "primaryButtonTextColorResId=$primaryButtonTextColorResId, coverImageResId=2131231006)"
}
