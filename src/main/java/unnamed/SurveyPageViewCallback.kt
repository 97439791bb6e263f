package unnamed

import com.talsano.surveys.presentation.page.SurveyPageItem
import com.talsano.surveys.presentation.page.SurveyPageView

/**
 * Callbacks of a survey page's list into its page view, by position: 1 the answer in that row
 * changed (the submit controls follow; answers whether the page is now complete), 2 whether the
 * centring layout centres that row (the questions, not the submit and footer rows).
 */
class SurveyPageViewCallback(private val view: SurveyPageView, private val variant: Int) : (Int) -> Boolean {
    override fun invoke(position: Int): Boolean = when (variant) {
        1 -> {
            view.onItemChanged?.invoke()
            view.updateSubmitView()
        }
        2 -> view.adapter.items.getOrNull(position) is SurveyPageItem.Question
        else -> throw IllegalArgumentException("Unknown callback: $variant")
    }
}
