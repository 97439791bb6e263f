/*
 * Shows the animated intro page. onCreateView inflates the layout and checks that the card, the
 * page view and each required child of the page exist. It then wraps them in a two-level binding,
 * or reports the first missing ID and returns no view. Once the view exists, onViewCreated marks
 * the intro as shown in the activity-scoped view model and observes introPageAction, and each
 * emitted IntroPage fills in the title, subtitle and button text. The logo animation plays on the
 * first setup call for this fragment instance, and later calls jump it to its last frame.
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
import com.airbnb.lottie.LottieAnimationView
import com.solvirel.app.reader0.docs.R
import component.Button
import com.solvirel.app.reader0.docs.databinding.FragmentAnimatedIntroBinding
import com.solvirel.app.reader0.docs.databinding.AnimatedIntroPageBinding
import unnamed.BindingErrors
import unnamed.IntroPage
import unnamed.StateViewModel
import unnamed.ViewFinder

class AnimatedIntroFragment : Fragment() {
    /**
     * Set only when every required view is found; otherwise it stays null. Cleared in
     * onDestroyView.
     */
    var binding: FragmentAnimatedIntroBinding? = null

    val viewModel: StateViewModel by activityViewModels()

    var animationStarted = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_animated_intro, container, false)
        // Looks up the required views; the first missing one is reported
        var missingId = R.id.container
        if (ViewFinder.find(R.id.container, view) as CardView? != null) {
            missingId = R.id.intro_page
            val pageView = ViewFinder.find<View>(R.id.intro_page, view)
            if (pageView != null) {
                // Children of the page are looked up inside pageView and tracked in their own
                // variable. A failure among them is reported with pageView's resources at the
                // inner report, not the outer one.
                var missingPageId = R.id.backgroundImage
                val backgroundImage = ViewFinder.find(R.id.backgroundImage, pageView) as ImageView?
                if (backgroundImage != null) {
                    missingPageId = R.id.black_overlay
                    val blackOverlay = ViewFinder.find<View>(R.id.black_overlay, pageView)
                    if (blackOverlay != null) {
                        missingPageId = R.id.bottomSpacer
                        // The spacer only has to exist; it is not passed into the binding.
                        if (ViewFinder.find(R.id.bottomSpacer, pageView) as Guideline? != null) {
                            missingPageId = R.id.button_container
                            val buttonContainer = ViewFinder.find(R.id.button_container, pageView) as LinearLayout?
                            if (buttonContainer != null) {
                                missingPageId = R.id.catalog_view
                                val catalogView = ViewFinder.find(R.id.catalog_view, pageView) as ImageView?
                                if (catalogView != null) {
                                    missingPageId = R.id.introAction
                                    val introAction = ViewFinder.find(R.id.introAction, pageView) as Button?
                                    if (introAction != null) {
                                        missingPageId = R.id.lottie_logo_view
                                        val lottieLogoView =
                                            ViewFinder.find(R.id.lottie_logo_view, pageView) as LottieAnimationView?
                                        if (lottieLogoView != null) {
                                            missingPageId = R.id.subtitle
                                            val subtitle = ViewFinder.find(R.id.subtitle, pageView) as TextView?
                                            if (subtitle != null) {
                                                missingPageId = R.id.title
                                                val title = ViewFinder.find(R.id.title, pageView) as TextView?
                                                if (title != null) {
                                                    val pageViews = AnimatedIntroPageBinding(
                                                        pageView as ConstraintLayout, backgroundImage, blackOverlay,
                                                        buttonContainer, catalogView, introAction, lottieLogoView,
                                                        subtitle, title
                                                    )
                                                    val root = view as ConstraintLayout
                                                    binding = FragmentAnimatedIntroBinding(root, pageViews)
                                                    return root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when pageView exists but one of its children does not. missingPageId
                // holds that child's ID, and getResourceName turns it into the full
                // package:type/name form.
                BindingErrors.missingView(
                    "Missing required view with ID: " + pageView.resources.getResourceName(missingPageId)
                )
                // Returning no view means the framework skips onViewCreated, so setup never runs
                // against a null binding.
                return null
            }
        }
        // Reached when the card or the page view itself is missing.
        BindingErrors.missingView("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Written before observing, so the flag is set even if no intro page has been emitted yet.
        viewModel.introPageShown.value = true
        // The observer is bound to viewLifecycleOwner, so callbacks stop at onDestroyView, after
        // which binding is null. LiveData also redelivers the stored value when the observer
        // becomes active, so a recreated view is filled in at once.
        viewModel.introPageAction.observe(viewLifecycleOwner) { introPage ->
            setup(introPage as IntroPage)
        }
    }

    //region Private

    private fun setup(introPage: IntroPage) {
        val pageViews = binding!!.content
        (pageViews.title as TextView).setText(introPage.title)
        (pageViews.subtitle as TextView).setText(introPage.subtitle)
        (pageViews.introAction as Button).setText(introPage.buttonText)
        val lottieLogoView = pageViews.lottieLogoView as LottieAnimationView
        // animationStarted lives on the fragment, not the view, so it survives view recreation.
        // The first setup call plays the animation. Any later call, after the view is rebuilt or
        // when a new IntroPage arrives, sets progress to 1.0, so the logo shows its final frame
        // without replaying.
        if (animationStarted.not()) {
            animationStarted = true
            lottieLogoView.playAnimation()
        } else {
            lottieLogoView.progress = 1.0f
        }
    }

    //endregion
}
