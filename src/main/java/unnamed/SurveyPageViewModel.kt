package unnamed

import android.os.Bundle
import com.talsano.surveys.SurveyFlow
import com.talsano.surveys.SurveyUiResources
import com.talsano.surveys.entities.models.QuestionValidationState
import com.talsano.surveys.entities.survey.SurveyMessages
import com.talsano.surveys.entities.survey.questions.DisclaimerSettings

/**
 * State and actions of one survey page: its question items, the disclaimer checkbox, and whether
 * a submit was tried while the page was incomplete (so the required hint shows). onUpdate asks the
 * fragment to render again. The page's state is saved into the host under its first point's id.
 */
class SurveyPageViewModel(
    val surveyHost: SurveyFlow,
    val pageFlags: PageFlags,
    val resources: SurveyUiResources,
    val pageItems: List<ChoicePageItem>,
    val languageCode: String,
    val messages: SurveyMessages,
    val disclaimerSettings: DisclaimerSettings?,
    disclaimerAccepted: Boolean,
) {
    var disclaimerAccepted: Boolean = disclaimerAccepted
        private set
    var onUpdate: (() -> Unit)? = null
    var submitTried: Boolean = false
        private set

    /**
     * Every item must be answered when mandatory; a disclaimer blocks only when its checkbox is
     * visible, required and not ticked.
     */
    fun getValidationState(): QuestionValidationState {
        val disclaimer = disclaimerSettings
        val disclaimerSatisfied = disclaimer == null || !disclaimer.checkboxVisible ||
            !disclaimer.checkboxRequired || disclaimerAccepted
        return QuestionValidationState(pageItems.all { it.isValid() } && disclaimerSatisfied, false)
    }

    /** The answer state saved for this page when it was shown before, or null the first time. */
    fun getPrevAnswerState(): Bundle? = surveyHost.pageStates[pageItems.first().point.id]

    /** Saves the page's state (answers and checkbox) into the host. */
    fun onStopFragment() {
        val state = Bundle()
        state.putBoolean("PAGE_DISCLAIMER_ACCEPTED", disclaimerAccepted)
        for (item in pageItems) {
            state.putBundle(SurveyFlow.POINT_STATE_PREFIX + item.point.id, item.saveState())
        }
        surveyHost.pageStates[pageItems.first().point.id] = state
    }

    fun onAnswerChanged() {
        onStopFragment()
        onUpdate?.invoke()
    }

    fun onCloseSurveyClick() {
        surveyHost.close()
    }

    /** An incomplete page shows its required hints; a complete one is sent and the survey moves on. */
    fun trySubmitSurveyPage() {
        if (!getValidationState().isSuccess) {
            submitTried = true
            onUpdate?.invoke()
            return
        }
        onStopFragment()
        for (item in pageItems) {
            surveyHost.submit(item.point, item.answers())
        }
    }

    fun back() {
        onStopFragment()
        surveyHost.back()
    }

    fun openPoweredByURL() {
        surveyHost.openPoweredBy()
    }

    fun onDisclaimerCheckCheckedChanged(checked: Boolean) {
        disclaimerAccepted = checked
        onStopFragment()
        onUpdate?.invoke()
    }

    fun onLanguageSelected(languageCode: String) {
        if (languageCode != this.languageCode) {
            onStopFragment()
            surveyHost.selectLanguage(languageCode, pageItems.first().point)
        }
    }
}
