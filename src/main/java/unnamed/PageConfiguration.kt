package unnamed

import com.talsano.surveys.entities.survey.questions.DisclaimerSettings

/** Everything one render of a survey page shows. */
data class PageConfiguration(
    val header: HeaderConfiguration,
    val submit: SubmitViewConfiguration,
    val showFooter: Boolean,
    val isLocalOnlySurvey: Boolean,
    val items: List<ChoicePageItem>,
    val disclaimerSettings: DisclaimerSettings?,
    val disclaimerAccepted: Boolean,
)
