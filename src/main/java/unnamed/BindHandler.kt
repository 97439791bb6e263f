package unnamed

import com.talsano.surveys.presentation.page.SurveyPageFragment

/**
 * An update callback bound to its owner: variant 16 renders the owner survey page again when its
 * view model changes (while the page's view exists).
 */
class BindHandler(val variant: Int, val owner: Any, val target: Any?) : () -> Unit {
    override fun invoke() {
        when (variant) {
            16 -> {
                val fragment = owner as SurveyPageFragment
                if (fragment.view != null && fragment.pageViewModel === target) {
                    fragment.renderPage()
                }
            }
            else -> throw IllegalArgumentException("Unknown binding: $variant")
        }
    }
}
