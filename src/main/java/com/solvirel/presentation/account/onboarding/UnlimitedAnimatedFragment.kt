/*
 * Shows one SubscriptionOffer onboarding page inside a card. It follows the same two steps as
 * PreviewAnimatedFragment but uses static images instead of an animation. onCreateView checks
 * every required view by ID, returns null after logging when any is missing, and keeps the page
 * views in an ItemViewBinding inside a HeroViewHolder. onViewCreated looks up the offer at the
 * argument position in the activity-scoped StateViewModel's page list, fills in the texts and two
 * fixed drawables, and forwards button taps to onCTAClicked. The back button and every
 * heroPageEvent emission both call onBackFromHeroPageClicked.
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
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.fullstory.FS
import com.solvirel.app.reader0.docs.R
import component.Button
import component.SolvirelImageView
import unnamed.HeroViewHolder
import unnamed.ItemViewBinding
import unnamed.OnboardingItem
import unnamed.StateViewModel
import unnamed.SubscriptionOffer
import unnamed.ViewFinder
import unnamed.LogHelper

class UnlimitedAnimatedFragment : Fragment() {

    /**
     * Non-null only between a successful onCreateView and onDestroyView.
     */
    var binding: HeroViewHolder? = null

    val viewModel: StateViewModel by activityViewModels() // shared state with host activity

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_unlimited_animated, container, false)
        // A missing required view is logged by resource name and makes onCreateView return null.
        // binding then stays null and onViewCreated does not run.
        val backButton = ViewFinder.findChildViewById(R.id.backButton, view) as SolvirelImageView? ?: run {
            LogHelper.debug("Missing required view with ID: ${view.resources.getResourceName(R.id.backButton)}")
            return null
        }
        ViewFinder.findChildViewById(R.id.container, view) as CardView? ?: run {
            LogHelper.debug("Missing required view with ID: ${view.resources.getResourceName(R.id.container)}")
            return null
        }
        val previewPage = ViewFinder.findChildViewById<View>(R.id.preview_page, view) ?: run {
            LogHelper.debug("Missing required view with ID: ${view.resources.getResourceName(R.id.preview_page)}")
            return null
        }
        val backgroundImage = ViewFinder.findChildViewById(R.id.backgroundImage, previewPage) as ImageView? ?: run {
            LogHelper.debug("Missing required view with ID: ${previewPage.resources.getResourceName(R.id.backgroundImage)}")
            return null
        }
        ViewFinder.findChildViewById(R.id.bottomSpacer, previewPage) as Guideline? ?: run {
            LogHelper.debug("Missing required view with ID: ${previewPage.resources.getResourceName(R.id.bottomSpacer)}")
            return null
        }
        ViewFinder.findChildViewById(R.id.button_container, previewPage) as LinearLayout? ?: run {
            LogHelper.debug("Missing required view with ID: ${previewPage.resources.getResourceName(R.id.button_container)}")
            return null
        }
        // The catalog image takes the argument slot that holds the Lottie view in
        // PreviewAnimatedFragment's ItemViewBinding.
        val catalogImage = ViewFinder.findChildViewById(R.id.catalog_view, previewPage) as ImageView? ?: run {
            LogHelper.debug("Missing required view with ID: ${previewPage.resources.getResourceName(R.id.catalog_view)}")
            return null
        }
        // Optional view, not required by the layout
        ViewFinder.findChildViewById(R.id.middleSpacer, previewPage) as Guideline?
        val previewAction = ViewFinder.findChildViewById(R.id.previewAction, previewPage) as Button? ?: run {
            LogHelper.debug("Missing required view with ID: ${previewPage.resources.getResourceName(R.id.previewAction)}")
            return null
        }
        val subtitle = ViewFinder.findChildViewById(R.id.subtitle, previewPage) as TextView? ?: run {
            LogHelper.debug("Missing required view with ID: ${previewPage.resources.getResourceName(R.id.subtitle)}")
            return null
        }
        // Unlike in PreviewAnimatedFragment, text_container is required here. unlimited_label
        // below is also required, though it is not kept.
        ViewFinder.findChildViewById(R.id.text_container, previewPage) as LinearLayout? ?: run {
            LogHelper.debug("Missing required view with ID: ${previewPage.resources.getResourceName(R.id.text_container)}")
            return null
        }
        val title = ViewFinder.findChildViewById(R.id.title, previewPage) as TextView? ?: run {
            LogHelper.debug("Missing required view with ID: ${previewPage.resources.getResourceName(R.id.title)}")
            return null
        }
        ViewFinder.findChildViewById(R.id.unlimited_label, previewPage) as TextView? ?: run {
            LogHelper.debug("Missing required view with ID: ${previewPage.resources.getResourceName(R.id.unlimited_label)}")
            return null
        }
        // Gathers the views onViewCreated fills in; the other checked views are dropped.
        val pageBinding = ItemViewBinding(
            previewPage as ConstraintLayout,
            backgroundImage,
            catalogImage,
            previewAction,
            subtitle,
            title,
            1,
        )
        val root = view as ConstraintLayout
        binding = HeroViewHolder(root, backButton, pageBinding, false, 7)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getInt returns 0 when the key is missing, which selects the first page. The !! throws
        // when arguments are null or pages has no value yet, and get throws for an out-of-range
        // index.
        val res = arguments?.getInt(BUNDLE_POSITION)?.let { position ->
            (viewModel.pages.value as List<OnboardingItem>?)?.get(position)
        }!!
        // Throws ClassCastException unless the page at that position is a SubscriptionOffer.
        val page = res as SubscriptionOffer

        with(binding!!.pageBinding as ItemViewBinding) {
            // The button text and click target come from the offer; the text colour is always set
            // to white.
            actionButton.apply {
                text = page.primaryButtonText
                setTextColor(ContextCompat.getColor(context, R.color.spl_color_white_100))
                setOnClickListener {
                    viewModel.onCTAClicked(page)
                }
            }
            titleView.text = page.title
            subtitleView.text = page.subtitle
            // Both drawables are fixed for this fragment type; only the texts come from the offer.
            FS.Resources_setImageResource(thumbnailView, R.drawable.unlimited_catalog_bg)
            FS.Resources_setImageResource(badgeView, R.drawable.unlimited_catalog_onboarding)
        }
        // Handled exactly like a back tap. Observing with viewLifecycleOwner stops delivery when
        // the view is destroyed.
        viewModel.heroPageEvent.observe(viewLifecycleOwner) {
            viewModel.onBackFromHeroPageClicked()
        }
        (binding!!.backButton as SolvirelImageView).setOnClickListener { viewModel.onBackFromHeroPageClicked() }
    }

    private companion object {
        /**
         * Same key string as in PreviewAnimatedFragment, so both fragments read the page index
         * from arg_position.
         */
        private const val BUNDLE_POSITION = "arg_position"
    }
}
