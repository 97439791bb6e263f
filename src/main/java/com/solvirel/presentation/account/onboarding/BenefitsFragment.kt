/*
 * Hosts a horizontal ViewPager2 of onboarding pages, built from the activity-scoped view model's
 * page list, with a TabLayout tied to it. onCreateView requires the spacer, the tab layout and the
 * pager, and reports the first one that is missing. onViewCreated then attaches the adapter and
 * links the tabs. It reports each selected page to the view model for tracking and sends the
 * parent onboarding fragment to the sign-up methods when a new intro page action arrives.
 */
package com.solvirel.presentation.account.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.solvirel.app.reader0.docs.R
import unnamed.BenefitsPagerAdapter
import unnamed.BindingErrors
import unnamed.HeroViewHolder
import unnamed.OnboardingPage
import unnamed.StateViewModel
import com.google.android.material.tabs.TabLayoutMediator as TabMediator
import unnamed.ViewFinder

class BenefitsFragment : Fragment() {
    var binding: HeroViewHolder? = null
    lateinit var adapter: BenefitsPagerAdapter
    val viewModel: StateViewModel by activityViewModels()
    /**
     * Positions are sent as strings; selecting the third page sends "2".
     */
    val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            viewModel.trackOnboardingPageViewEvent(sourceScreenName = "BenefitsScreen", "$position")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_benefits, container, false)
        // Looks up the required views; the first missing one is reported
        var missingId = R.id.bottomSpacer
        if (ViewFinder.find(R.id.bottomSpacer, view) as Guideline? != null) {
            missingId = R.id.dotsIndicator
            val dotsIndicator = ViewFinder.find(R.id.dotsIndicator, view) as TabLayout?
            if (dotsIndicator != null) {
                missingId = R.id.view_pager
                val viewPager = ViewFinder.find(R.id.view_pager, view) as ViewPager2?
                if (viewPager != null) {
                    val root = view as ConstraintLayout
                    // first holds the tab layout and second the pager, which is how onViewCreated
                    // reads them.
                    binding = HeroViewHolder(root, dotsIndicator, viewPager, false, 4)
                    return root
                }
            }
        }
        BindingErrors.missingView("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val pages = viewModel.pages.value as List<OnboardingPage>?
        adapter = BenefitsPagerAdapter(requireActivity(), pages ?: emptyList())
        (binding!!.second as ViewPager2).orientation = ViewPager2.ORIENTATION_HORIZONTAL
        (binding!!.second as ViewPager2).adapter = adapter
        // This runs after the adapter is set, since TabLayoutMediator.attach needs the pager to
        // have one. The empty configuration gives one tab per page, with no text or icon.
        TabMediator(binding!!.first as TabLayout, binding!!.second as ViewPager2) { _, _ -> }.attach()

        (binding!!.second as ViewPager2).registerOnPageChangeCallback(pageChangeCallback)

        // Any new introPageAction emission scrolls the parent to SIGN_UP_METHODS; the value is
        // ignored, and one already stored when the view is created is skipped.
        var skipStoredAction = viewModel.introPageAction.value != null
        // The flag is read when the observer first fires. With no stored value it starts false, so
        // the first real emission scrolls.
        viewModel.introPageAction.observe(viewLifecycleOwner) {
            if (skipStoredAction) {
                skipStoredAction = false
                return@observe
            }
            (requireParentFragment() as? OnboardingFragment)
                ?.scrollToScreen(OnboardingScreen.SIGN_UP_METHODS)
        }
    }
}
