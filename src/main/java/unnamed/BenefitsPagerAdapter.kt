/*
 * Supplies the benefits pager with one fragment per onboarding page: the page object's type picks
 * the fragment class, and each fragment gets only its index.
 */
package unnamed

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.solvirel.presentation.account.onboarding.BenefitFragment
import com.solvirel.presentation.account.onboarding.OfflineAnimatedFragment
import com.solvirel.presentation.account.onboarding.PreviewAnimatedFragment
import com.solvirel.presentation.account.onboarding.UnlimitedAnimatedFragment

/** The benefits pager's pages: each page's fragment, given its position as "arg_position". */
class BenefitsPagerAdapter(activity: FragmentActivity, private val pages: List<OnboardingPage>) :
    FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment {
        // As an exhaustive when expression with no else, this stops compiling if a new
        // OnboardingPage type has no fragment here.
        val fragment = when (pages[position]) {
            is BenefitPage -> BenefitFragment()
            is PreviewEvent -> PreviewAnimatedFragment()
            is SubscriptionOffer -> UnlimitedAnimatedFragment()
            is OfflineAnimatedPage -> OfflineAnimatedFragment()
        }
        // Only the index goes into the arguments; the third page, for instance, gets arg_position
        // 2.
        fragment.arguments = bundleOf("arg_position" to position)
        return fragment
    }
}
