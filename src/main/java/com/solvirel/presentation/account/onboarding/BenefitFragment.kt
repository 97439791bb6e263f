/*
 * Shows one benefit page of onboarding, chosen by the arg_position argument from the
 * activity-scoped view model's page list. onCreateView checks the back button, the action button
 * and the page view, then the page's image, subtitle, scroll container and title, and the card
 * last. It builds the page binding before the outer one, or reports the first missing view and
 * returns no view. onViewCreated fills the page from its BenefitPage data and sends action clicks
 * to the view model. It also scrolls the parent onboarding fragment to the sign-up methods
 * whenever currentScreen emits.
 */
package com.solvirel.presentation.account.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.fullstory.FS
import com.solvirel.app.reader0.docs.R
import component.Button
import component.SolvirelImageView
import component.TextView
import unnamed.BenefitPage
import unnamed.BenefitPageViews
import unnamed.BenefitScreenContentViews
import unnamed.BindingErrors
import unnamed.OnboardingPage
import unnamed.StateViewModel
import unnamed.ViewFinder

class BenefitFragment : Fragment() {
    var binding: BenefitScreenContentViews? = null

    val viewModel: StateViewModel by activityViewModels()

    companion object {
        // Sets the image through FullStory's resource hook when possible
        @JvmStatic
        fun fsTypeCheck(view: AppCompatImageView, resId: Int) {
            if (view is ImageView) {
                FS.Resources_setImageResource(view, resId)
                return
            }
            view.setImageResource(resId)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_benefit, container, false)
        // Looks up the required views; the first missing one is reported
        var missingId = R.id.backButton
        val backButton = ViewFinder.find(R.id.backButton, view) as SolvirelImageView?
        if (backButton != null) {
            missingId = R.id.benefitAction
            val benefitAction = ViewFinder.find(R.id.benefitAction, view) as Button?
            if (benefitAction != null) {
                missingId = R.id.benefit_page
                val pageView = ViewFinder.find<View>(R.id.benefit_page, view)
                if (pageView != null) {
                    var missingPageId = R.id.image
                    val image = ViewFinder.find(R.id.image, pageView) as SolvirelImageView?
                    if (image == null) {
                        BindingErrors.missingView(
                            "Missing required view with ID: " + pageView.resources.getResourceName(missingPageId)
                        )
                        return null
                    }
                    missingPageId = R.id.subtitle
                    val subtitle = ViewFinder.find(R.id.subtitle, pageView) as TextView?
                    if (subtitle == null) {
                        BindingErrors.missingView(
                            "Missing required view with ID: " + pageView.resources.getResourceName(missingPageId)
                        )
                        return null
                    }
                    missingPageId = R.id.texts
                    // The scroll container only has to exist; it is not kept in the binding.
                    if (ViewFinder.find(R.id.texts, pageView) as ScrollView? == null) {
                        BindingErrors.missingView(
                            "Missing required view with ID: " + pageView.resources.getResourceName(missingPageId)
                        )
                        return null
                    }
                    missingPageId = R.id.title
                    val title = ViewFinder.find(R.id.title, pageView) as TextView?
                    if (title == null) {
                        BindingErrors.missingView(
                            "Missing required view with ID: " + pageView.resources.getResourceName(missingPageId)
                        )
                        return null
                    }
                    val pageViews = BenefitPageViews(pageView as ConstraintLayout, image, subtitle, title, 12)
                    // The card is checked last, after the page binding is already built. If it is
                    // missing, control falls through to the outer report with container.
                    missingId = R.id.container
                    if (ViewFinder.find(R.id.container, view) as CardView? != null) {
                        val root = view as ConstraintLayout
                        binding = BenefitScreenContentViews(root, backButton, benefitAction, pageViews, 26)
                        return root
                    }
                }
            }
        }
        BindingErrors.missingView("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getInt returns 0 when arguments exist but lack the key, so such a fragment shows the
        // first page. With no arguments at all, position stays null.
        val position = arguments?.getInt("arg_position")
        var page: OnboardingPage? = null
        if (position != null) {
            val pages = viewModel.pages.value as List<OnboardingPage>?
            if (pages != null) {
                page = pages[position]
            }
        }
        // Throws if there were no arguments or no page list, if the position is past the end of
        // the list, or if the page there is not a BenefitPage. For example, position 3 with a
        // three-item list fails at pages[position].
        val pageData = page!! as BenefitPage

        fsTypeCheck((binding!!.benefitPage as BenefitPageViews).image as SolvirelImageView, pageData.imageResId)
        ((binding!!.benefitPage as BenefitPageViews).title as TextView).setText(pageData.title)
        ((binding!!.benefitPage as BenefitPageViews).subtitle as TextView).setText(pageData.subtitle)
        (binding!!.benefitAction as Button).setText(pageData.primaryButtonText)

        (binding!!.benefitAction as Button).setOnClickListener {
            // The click only updates the view model; the scroll happens in the currentScreen
            // observer below.
            viewModel.setCurrentScreen(requireActivity(), pageData)
        }

        // Any emission, including a value already stored when the observer starts, scrolls to
        // SIGN_UP_METHODS, and the emitted value is ignored. Nothing happens if the parent is not
        // an OnboardingFragment.
        viewModel.currentScreen.observe(viewLifecycleOwner) {
            (requireParentFragment() as? OnboardingFragment)
                ?.scrollToScreen(OnboardingScreen.SIGN_UP_METHODS)
        }
        (binding!!.backButton as SolvirelImageView).setOnClickListener {
            // Does nothing when the fragment is not attached to an activity.
            activity?.onBackPressed()
        }
    }
}
