/*
 * Holds the button labels and layout flags used to set up a survey point's submit view.
 */
package unnamed

data class SubmitViewConfiguration(
    val backButtonText: String,
    val submitButtonText: String,
    val hasNavigationButtons: Boolean,
    val isFirstSurveyPoint: Boolean,
    val isFirstPointForFirstTime: Boolean,
    val forceCenter: Boolean,
)
