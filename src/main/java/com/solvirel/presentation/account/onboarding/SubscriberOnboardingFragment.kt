/*
 * Hosts the subscriber onboarding flow. It inflates a layout with a back button, a skip link and a
 * fragment container, then stacks child fragments into that container based on what the
 * activity-scoped StateViewModel emits. setupView wires the page observers, the skip link, system
 * back handling and the finish event, and only after that does onViewCreated ask the view model to
 * load pages. Intro-type pages become child fragments directly, while the remaining page types are
 * gathered in benefitsList. Tablets get a dimmed background, and phones get inset handling for the
 * back and skip buttons.
 */
package com.solvirel.presentation.account.onboarding

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.core.view.ViewCompat
import com.solvirel.app.reader0.docs.R
import component.SolvirelImageView
import component.TextView
import unnamed.AnimatedIntroItem
import unnamed.BackPressCallback
import unnamed.BenefitPage
import unnamed.InsetsPadding
import unnamed.IntroItem
import unnamed.OfflineAnimatedPage
import com.solvirel.app.reader0.docs.databinding.FragmentSubscriberOnboardingBinding
import unnamed.OnboardingItem
import unnamed.PreviewEvent
import unnamed.DeviceUtils
import unnamed.StateViewModel
import unnamed.SubscriptionOffer
import unnamed.ViewFinder
import unnamed.setVisible
import unnamed.LogHelper

class SubscriberOnboardingFragment : Fragment() {

    /**
     * Backing field for binding; it is non-null only while the view exists.
     */
    private var _binding: FragmentSubscriberOnboardingBinding? = null

    /**
     * Valid only from onCreateView until onDestroyView; reading it outside that window throws.
     */
    private val binding: FragmentSubscriberOnboardingBinding get() = _binding!!

    /**
     * Filled by the onboardingEvent observer with every non-intro page. It is cleared only when
     * setupAllPages runs, so a second event appends its pages after those of the first.
     */
    private var benefitsList = arrayListOf<OnboardingItem>()

    private val viewModel: StateViewModel by activityViewModels()

    private fun setupAllPages() {
        // Each IntroItem or AnimatedIntroItem adds a new child fragment per occurrence, except when
        // the pages from an earlier view are still present and the stored event is delivered again.
        // Every other page type is only collected in benefitsList.
        benefitsList.clear()
        // Both flags are read before observing because children restored by the fragment manager
        // are already attached here. Example: after recreation with two IntroFragments present,
        // the redelivered event adds none, and a later event with two IntroItems adds two more.
        var pagesRestored = childFragmentManager.fragments.any { it is IntroFragment || it is AnimatedIntroFragment }
        var benefitsRestored = childFragmentManager.fragments.any { it is BenefitsFragment }
        viewModel.onboardingEvent.observe(viewLifecycleOwner) { event ->
            val addPages = !pagesRestored
            pagesRestored = false
            for (item in event.pages) {
                // Used as a statement without else, so an OnboardingItem of any unlisted type is
                // ignored.
                when (item) {
                    is IntroItem -> if (addPages) childFragmentManager.commit {
                        add(R.id.fragment_container, IntroFragment(), null)
                    }
                    is BenefitPage -> benefitsList.add(item)
                    is AnimatedIntroItem -> if (addPages) childFragmentManager.commit {
                        add(R.id.fragment_container, AnimatedIntroFragment(), null)
                    }
                    is PreviewEvent -> benefitsList.add(item)
                    is SubscriptionOffer -> benefitsList.add(item)
                    is OfflineAnimatedPage -> benefitsList.add(item)
                }
            }
        }
        // A false value adds a BenefitsFragment unless one from an earlier view is still present,
        // and each further false value adds another one; true adds nothing.
        viewModel.skipBenefits.observe(viewLifecycleOwner) { skip ->
            val keepRestored = benefitsRestored
            benefitsRestored = false
            if (!skip && !keepRestored) {
                childFragmentManager.commit {
                    add(R.id.fragment_container, BenefitsFragment(), null)
                }
            }
        }
    }

    private fun setupSkipButton() {
        with(binding.skipButton) {
            // OR-ing keeps the existing paint flags and only adds the underline.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        viewModel.skipButtonVisible.observe(viewLifecycleOwner) { isSkipVisible ->
            binding.skipButton.setVisible(isSkipVisible)
        }
        // The click only reports to the view model; any outcome arrives through the events
        // observed here.
        binding.skipButton.setOnClickListener { viewModel.onSkipClicked() }
    }

    private fun setupSystemBackNavigation() {
        // Registered with viewLifecycleOwner, so the callback is removed together with the view
        // and a recreated view registers just one.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressCallback(0, requireActivity()))
    }

    private fun setupView() {
        // Tablets get the semi-transparent black background; phones keep the layout's own.
        if (DeviceUtils.isTablet(resources)) {
            binding.rootLayout.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.spl_color_black_100_80_percent,
                ),
            )
        }

        setupAllPages()
        setupSkipButton()
        setupSystemBackNavigation()
        // Any finishEvent emission closes the host activity.
        viewModel.finishEvent.observe(viewLifecycleOwner) {
            requireActivity().finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_subscriber_onboarding, container, false)
        val backButton = ViewFinder.findChildViewById(R.id.backButton, view) as SolvirelImageView? ?: run {
            LogHelper.debug("Missing required view with ID: ${view.resources.getResourceName(R.id.backButton)}")
            return null
        }
        // Only checked, not stored: child fragments are added to this container by ID in
        // setupAllPages, and those commits would fail without it.
        ViewFinder.findChildViewById(R.id.fragment_container, view) as FrameLayout? ?: run {
            LogHelper.debug("Missing required view with ID: ${view.resources.getResourceName(R.id.fragment_container)}")
            return null
        }
        val root = view as ConstraintLayout
        val skipButton = ViewFinder.findChildViewById(R.id.skipButton, view) as TextView? ?: run {
            LogHelper.debug("Missing required view with ID: ${view.resources.getResourceName(R.id.skipButton)}")
            return null
        }
        // root is passed twice; apart from it, the back and skip buttons are the only views kept.
        _binding = FragmentSubscriberOnboardingBinding(root, backButton, root, skipButton)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Inset padding on the root applies on every device; the back and skip button handling
        // below applies only on phones.
        InsetsPadding.applyInsets(binding.root, listOf(2), false)

        if (!DeviceUtils.isTablet(resources)) {
            InsetsPadding.applyInsets(binding.backButton, listOf(1), false)
            // Keeps the skip button below the status bar
            ViewCompat.setOnApplyWindowInsetsListener(binding.skipButton) { v, insets ->
                val statusBarInsets = insets.getInsets(1)
                // Each inset pass replaces the top margin rather than adding to it, e.g. a top
                // inset of 63 px gives a 63 px margin every time.
                val lm = v.layoutParams as ViewGroup.MarginLayoutParams
                lm.topMargin = statusBarInsets.top
                v.requestLayout()
                // Returning the insets unconsumed lets other views receive them too.
                insets
            }
        }

        setupView()
        // Runs on each view creation, including after recreation with restored children, which the
        // restored flags in setupAllPages take into account.
        viewModel.loadPages(requireContext())
    }
}
