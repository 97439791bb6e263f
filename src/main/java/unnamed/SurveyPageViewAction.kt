package unnamed

import com.talsano.surveys.presentation.page.SurveyPageView

/**
 * A click of a survey page's list item passed on to the page view's handler: 4 submit, 5 the
 * disclaimer checkbox (with its new state), 6 the "powered by" link.
 */
class SurveyPageViewAction(private val view: SurveyPageView, private val action: Int) : () -> Unit, (Boolean) -> Unit {
    override fun invoke() {
        when (action) {
            4 -> view.submitHandler?.invoke()
            6 -> view.poweredByHandler?.invoke()
            else -> throw IllegalArgumentException("Action $action takes a value")
        }
    }

    override fun invoke(checked: Boolean) {
        when (action) {
            5 -> view.disclaimerToggleHandler?.invoke(checked)
            else -> throw IllegalArgumentException("Action $action takes no value")
        }
    }
}
