package unnamed

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import component.Button
import component.SolvirelImageView
import component.TextView

// The views of the onboarding pages' layouts that their fragments use; kind and flag name the
// binding and are not read.

/** fragment_intro: its intro_page part. */
class IntroScreenViews(kind: Int, root: ConstraintLayout, val content: IntroPageViews, flag: Boolean)

/** The intro_page part of fragment_intro. */
class IntroPageViews(
    root: ConstraintLayout,
    val image: ShapeableImageView,
    val introAction: Button,
    val subtitle: TextView,
    val title: TextView,
    kind: Int,
)

/** fragment_benefit: its back button, action button and benefit_page part. */
class BenefitScreenContentViews(
    root: ConstraintLayout,
    val backButton: SolvirelImageView,
    val benefitAction: Button,
    val benefitPage: BenefitPageViews,
    kind: Int,
)

/** The benefit_page part of fragment_benefit. */
class BenefitPageViews(root: ConstraintLayout, val image: SolvirelImageView, val subtitle: TextView, val title: TextView, kind: Int)

/**
 * A layout's two used parts: the benefits pager's dots and pager, or a hero page's back button
 * (first, backButton) and page views (second, pageBinding).
 */
class HeroViewHolder(root: ConstraintLayout, val first: View, val second: Any, flag: Boolean, kind: Int) {
    val backButton: View get() = first
    val pageBinding: Any get() = second
}
