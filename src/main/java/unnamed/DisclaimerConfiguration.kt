package unnamed

import com.talsano.surveys.entities.survey.questions.DisclaimerSettings

/** The disclaimer shown under a survey page. */
data class DisclaimerConfiguration(val settings: DisclaimerSettings)
