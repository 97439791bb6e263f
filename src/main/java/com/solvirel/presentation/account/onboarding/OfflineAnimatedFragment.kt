/*
 * Shows the offline animated onboarding page for the position given in arg_position, looked up in
 * the activity-scoped view model's page list. onCreateView requires the back button, the card and
 * the page view, then the page's background image, spacer, cover image, preview action, subtitle
 * and title. It reports the first missing one and returns no view. The button container, middle
 * spacer and text container are looked up but not required. onViewCreated fills in the texts and
 * two fixed drawables and shows the back button only after the first page; both buttons call
 * skipForNow on the view model.
 */
package com.solvirel.presentation.account.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.fullstory.FS
import com.solvirel.app.reader0.docs.R
import component.Button
import component.SolvirelImageView
import unnamed.BindingErrors
import unnamed.HeroViewHolder
import unnamed.ItemViewBinding
import unnamed.OfflineAnimatedPage
import unnamed.OnboardingPage
import unnamed.StateViewModel
import unnamed.ViewFinder

class OfflineAnimatedFragment : Fragment() {
    var binding: HeroViewHolder? = null

    val viewModel: StateViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_offline_animated, container, false)
        // Looks up the required views; the first missing one is reported
        var missingId = R.id.backButton
        val backButton = ViewFinder.find(R.id.backButton, view) as SolvirelImageView?
        if (backButton != null) {
            missingId = R.id.container
            if (ViewFinder.find(R.id.container, view) as CardView? != null) {
                missingId = R.id.offline_page
                val pageView = ViewFinder.find<View>(R.id.offline_page, view)
                if (pageView != null) {
                    var missingPageId = R.id.backgroundImage
                    val backgroundImage = ViewFinder.find(R.id.backgroundImage, pageView) as ImageView?
                    if (backgroundImage != null) {
                        missingPageId = R.id.bottomSpacer
                        if (ViewFinder.find(R.id.bottomSpacer, pageView) as Guideline? != null) {
                            // Not required: the missing-ID tracker is not updated for this lookup,
                            // and a null result does not stop binding.
                            val buttonContainer = ViewFinder.find(R.id.button_container, pageView) as LinearLayout?
                            missingPageId = R.id.cover_image
                            val coverImage = ViewFinder.find(R.id.cover_image, pageView) as ImageView?
                            if (coverImage != null) {
                                // Optional like the button container; a null result is ignored.
                                val middleSpacer = ViewFinder.find(R.id.middleSpacer, pageView) as Guideline?
                                missingPageId = R.id.previewAction
                                val previewAction = ViewFinder.find(R.id.previewAction, pageView) as Button?
                                if (previewAction != null) {
                                    missingPageId = R.id.subtitle
                                    val subtitle = ViewFinder.find(R.id.subtitle, pageView) as TextView?
                                    if (subtitle != null) {
                                        // Optional as well; its result does not affect whether
                                        // binding succeeds.
                                        val textContainer =
                                            ViewFinder.find(R.id.text_container, pageView) as LinearLayout?
                                        missingPageId = R.id.title
                                        val title = ViewFinder.find(R.id.title, pageView) as TextView?
                                        if (title != null) {
                                            val pageViews = ItemViewBinding(
                                                pageView as ConstraintLayout, backgroundImage, coverImage,
                                                previewAction, subtitle, title, 0
                                            )
                                            val root = view as ConstraintLayout
                                            // first holds the back button and second the page
                                            // binding, which is how onViewCreated reads them.
                                            binding = HeroViewHolder(root, backButton, pageViews, false, 5)
                                            return root
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached when the page view exists but a required child does not;
                    // missingPageId names that child.
                    BindingErrors.missingView(
                        "Missing required view with ID: " + pageView.resources.getResourceName(missingPageId)
                    )
                    return null
                }
            }
        }
        BindingErrors.missingView("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared in onDestroyView, so the reference does not outlive the view.
        binding = null
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getInt returns 0 when arguments exist but lack the key. With no arguments, position
        // stays null and the assertion below throws.
        val position = arguments?.getInt("arg_position")
        var page: OnboardingPage? = null
        if (position != null) {
            val pages = viewModel.pages.value as List<OnboardingPage>?
            if (pages != null) {
                page = pages[position]
            }
        }
        // This also throws if the list is not loaded, if the position is past its end, or if the
        // page is not an OfflineAnimatedPage.
        val pageData = page!! as OfflineAnimatedPage

        val primaryButton = (binding!!.second as ItemViewBinding).actionButton
        primaryButton.setText(pageData.primaryButtonText)
        primaryButton.setOnClickListener {
            // The click only hands the activity to the view model's skipForNow; nothing else
            // happens here.
            viewModel.skipForNow(requireActivity())
        }
        (binding!!.second as ItemViewBinding).titleView.setText(pageData.title)
        (binding!!.second as ItemViewBinding).subtitleView.setText(pageData.subtitle)
        // Both images come from fixed drawables rather than from the page data.
        FS.Resources_setImageResource((binding!!.second as ItemViewBinding).thumbnailView, R.drawable.commute_onboarding_bg)
        FS.Resources_setImageResource((binding!!.second as ItemViewBinding).badgeView, R.drawable.commute_cover_onboarding)
        (binding!!.first as SolvirelImageView).visibility = if (pageData.pageIndexZeroBased > 0) View.VISIBLE else View.GONE
        (binding!!.first as SolvirelImageView).setOnClickListener {
            // The back button is visible only when pageIndexZeroBased is greater than 0: index 0
            // hides it and index 1 shows it. Its click calls skipForNow, the same as the primary
            // button.
            viewModel.skipForNow(requireActivity())
        }
    }
}
