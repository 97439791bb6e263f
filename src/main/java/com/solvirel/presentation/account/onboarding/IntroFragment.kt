/*
 * Shows the static intro page, using the IntroPage already stored in the activity-scoped view
 * model. onCreateView requires the back button, the card and the page view, then the page's image,
 * action button, subtitle, scroll container and title. It builds a page binding inside the screen
 * binding, or reports the first missing ID and returns no view. onViewCreated marks the intro as
 * shown, fills the title, subtitle and button text from the page, and sets a fixed image. A button
 * click asks the parent onboarding fragment to scroll to the benefit screen, passing this intro
 * page.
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
import com.google.android.material.imageview.ShapeableImageView
import com.solvirel.app.reader0.docs.R
import component.Button
import component.SolvirelImageView
import component.TextView
import unnamed.BindingErrors
import unnamed.IntroPage
import unnamed.IntroPageViews
import unnamed.IntroScreenViews
import unnamed.StateViewModel
import unnamed.ViewFinder

class IntroFragment : Fragment() {
    var binding: IntroScreenViews? = null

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
        val view = inflater.inflate(R.layout.fragment_intro, container, false)
        // Looks up the required views; the first missing one is reported
        var missingId = R.id.backButton
        // The back button and the card only have to exist; neither is kept in the binding.
        if (ViewFinder.find(R.id.backButton, view) as SolvirelImageView? != null) {
            missingId = R.id.container
            if (ViewFinder.find(R.id.container, view) as CardView? != null) {
                missingId = R.id.intro_page
                val pageView = ViewFinder.find<View>(R.id.intro_page, view)
                if (pageView != null) {
                    // Failures among the page's children fall through to the inner report, which
                    // uses pageView's resources.
                    var missingPageId = R.id.image
                    val image = ViewFinder.find(R.id.image, pageView) as ShapeableImageView?
                    if (image != null) {
                        missingPageId = R.id.introAction
                        val introAction = ViewFinder.find(R.id.introAction, pageView) as Button?
                        if (introAction != null) {
                            missingPageId = R.id.subtitle
                            val subtitle = ViewFinder.find(R.id.subtitle, pageView) as TextView?
                            if (subtitle != null) {
                                missingPageId = R.id.texts
                                if (ViewFinder.find(R.id.texts, pageView) as ScrollView? != null) {
                                    missingPageId = R.id.title
                                    val title = ViewFinder.find(R.id.title, pageView) as TextView?
                                    if (title != null) {
                                        val pageViews = IntroPageViews(
                                            pageView as ConstraintLayout, image, introAction, subtitle, title, 22
                                        )
                                        val root = view as ConstraintLayout
                                        binding = IntroScreenViews(29, root, pageViews, false)
                                        return root
                                    }
                                }
                            }
                        }
                    }
                    BindingErrors.missingView(
                        "Missing required view with ID: " + pageView.resources.getResourceName(missingPageId)
                    )
                    // Returning no view means onViewCreated is not called, so its non-null
                    // assertions are never reached on this path.
                    return null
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.introPageShown.value = true
        // The intro page must already be stored before this view is created. With no value the
        // assertion throws, and any other page type fails the cast.
        val intro = viewModel.introPageAction.value!! as IntroPage

        ((binding!!.content as IntroPageViews).title as TextView).setText(intro.title)
        ((binding!!.content as IntroPageViews).subtitle as TextView).setText(intro.subtitle)
        // The image is always this drawable; it is not taken from the page data.
        fsTypeCheck((binding!!.content as IntroPageViews).image as ShapeableImageView, R.drawable.onboarding_intro)
        val introAction = (binding!!.content as IntroPageViews).introAction as Button
        introAction.setText(intro.buttonText)
        // Passes the same IntroPage on with the BENEFIT target. Nothing happens if the parent is
        // not an OnboardingFragment.
        introAction.setOnClickListener {
            (requireParentFragment() as? OnboardingFragment)
                ?.scrollToScreen(OnboardingScreen.BENEFIT, intro)
        }
    }
}
