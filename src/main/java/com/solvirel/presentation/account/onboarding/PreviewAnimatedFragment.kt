/*
 * Shows one onboarding page of the PreviewEvent kind inside a card. onCreateView looks up every
 * required view by ID, gives up with a null view when one is missing, and wraps the page views in
 * an ItemViewBinding held by a HeroViewHolder. onViewCreated then reads the page at the position
 * given in its arguments from the activity-scoped StateViewModel, fills in the title, subtitle,
 * button text and background, and starts a locale-specific Lottie animation. The button hands the
 * page to the view model, while the back button and each heroPageEvent emission both call
 * onBackFromHeroPageClicked.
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
import com.airbnb.lottie.LottieAnimationView
import com.fullstory.FS
import com.solvirel.app.reader0.docs.R
import component.Button
import component.SolvirelImageView
import unnamed.ItemViewBinding
import unnamed.HeroViewHolder
import unnamed.OnboardingItem
import unnamed.PreviewEvent
import unnamed.StateViewModel
import unnamed.ViewFinder
import unnamed.LogHelper

class PreviewAnimatedFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. It stays null when a required view was
     * missing, and in that case onViewCreated does not run for this instance.
     */
    var binding: HeroViewHolder? = null

    val viewModel: StateViewModel by activityViewModels() // shared state with host activity

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_preview_animated, container, false)
        // Every lookup below follows the same rule: a missing required view is logged with its
        // resource name and onCreateView returns null, so the fragment gets no view and binding
        // stays unset.
        val backButton = ViewFinder.findChildViewById(R.id.backButton, view) as SolvirelImageView? ?: run {
            LogHelper.debug("Missing required view with ID: ${view.resources.getResourceName(R.id.backButton)}")
            return null
        }
        // The card, spacers and button container are only checked for presence; their references
        // are not kept.
        ViewFinder.findChildViewById(R.id.container, view) as CardView? ?: run {
            LogHelper.debug("Missing required view with ID: ${view.resources.getResourceName(R.id.container)}")
            return null
        }
        val previewPage = ViewFinder.findChildViewById<View>(R.id.preview_page, view) ?: run {
            LogHelper.debug("Missing required view with ID: ${view.resources.getResourceName(R.id.preview_page)}")
            return null
        }
        // From here on, lookups search inside previewPage rather than the whole inflated layout.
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
        val lottieView = ViewFinder.findChildViewById(R.id.lottie_view, previewPage) as LottieAnimationView? ?: run {
            LogHelper.debug("Missing required view with ID: ${previewPage.resources.getResourceName(R.id.lottie_view)}")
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
        // Optional view, not required by the layout
        ViewFinder.findChildViewById(R.id.text_container, previewPage) as LinearLayout?
        val title = ViewFinder.findChildViewById(R.id.title, previewPage) as TextView? ?: run {
            LogHelper.debug("Missing required view with ID: ${previewPage.resources.getResourceName(R.id.title)}")
            return null
        }
        // Collects only the views that onViewCreated fills in; the other checked views are
        // dropped.
        val pageBinding = ItemViewBinding(
            previewPage as ConstraintLayout,
            backgroundImage,
            lottieView,
            previewAction,
            subtitle,
            title,
            9,
        )
        val root = view as ConstraintLayout
        binding = HeroViewHolder(root, backButton, pageBinding, false, 6)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bundle.getInt gives 0 when the key is absent, so an argument bundle without it shows the
        // first page. The !! throws if arguments are null or pages holds no list yet, and get
        // throws when the position is out of range.
        val res = arguments?.getInt(BUNDLE_POSITION)?.let { position ->
            (viewModel.pages.value as List<OnboardingItem>?)?.get(position)
        }!!
        // Throws ClassCastException unless the item at that position is a PreviewEvent, so this
        // fragment must only be created for such pages.
        val page = res as PreviewEvent

        // binding!! relies on onCreateView having succeeded, and that holds whenever onViewCreated
        // is called.
        with(binding!!.pageBinding as ItemViewBinding) {
            (actionButton as Button).apply {
                text = page.primaryButtonText
                setTextColor(ContextCompat.getColor(context, R.color.spl_color_white_100))
                // The whole page object goes to onCTAClicked, so the view model decides what the
                // call-to-action does.
                setOnClickListener {
                    viewModel.onCTAClicked(page)
                }
            }
            (titleView as TextView).text = page.title
            (subtitleView as TextView).text = page.subtitle
            // The background drawable is fixed for this fragment type; only the texts come from
            // the page. The animation path below uses the first configured locale's language code,
            // e.g. "en" gives animations/en/preview_onboarding.json.
            FS.Resources_setImageResource(thumbnailView as ImageView, R.drawable.preview_onboarding_bg)
            (badgeView as LottieAnimationView).setAnimation(
                "animations/${resources.configuration.locales[0].language}/preview_onboarding.json",
            )
            (badgeView as LottieAnimationView).playAnimation()
        }
        // Any heroPageEvent emission is handled like a back-button tap. Observing with
        // viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.heroPageEvent.observe(viewLifecycleOwner) {
            viewModel.onBackFromHeroPageClicked()
        }
        (binding!!.backButton as SolvirelImageView).setOnClickListener { viewModel.onBackFromHeroPageClicked() }
    }

    private companion object {
        /**
         * Key under which the page index is stored in the arguments; UnlimitedAnimatedFragment
         * uses the same string.
         */
        private const val BUNDLE_POSITION = "arg_position"
    }
}
