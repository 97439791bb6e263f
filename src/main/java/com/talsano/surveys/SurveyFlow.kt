package com.talsano.surveys

import android.os.Bundle
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import unnamed.SurveyPageViewModel

/**
 * The run of one survey in a SurveyActivity: which point is shown, the points shown before it (for
 * back navigation), the state saved for each page (by its first point's id) and the language
 * picked. Submitting a page sends its answers and moves to the next point; after the last one the
 * survey is finished.
 */
class SurveyFlow(private val activity: SurveyActivity, val surveyManager: SurveyDisplayManager) {
    val pageStates: MutableMap<Long, Bundle> = LinkedHashMap()
    var pageViewModel: SurveyPageViewModel? = null
    private var selectedLanguage: String? = null
    private val history = ArrayList<SurveyPoint>()

    val points: List<SurveyPoint>
        get() = surveyManager.survey?.points.orEmpty()

    fun getSelectedLanguageCode(): String = selectedLanguage ?: surveyManager.getDefaultLanguageCode()

    /** The answer state saved for a point when its page was left, or null. */
    fun getPointState(pointId: Long): Bundle? = pageStates[pointId]?.getBundle(POINT_STATE_PREFIX + pointId)

    fun selectLanguage(languageCode: String, current: SurveyPoint) {
        selectedLanguage = languageCode
        activity.showPoint(current)
    }

    fun submit(point: SurveyPoint, answers: List<SurveyAnswer>) {
        val survey = surveyManager.survey ?: return
        val language = getSelectedLanguageCode()
        answers.forEach { it.language = language }
        if (!surveyManager.isLocalOnlySurvey()) {
            SurveyRepository.postAnswers(survey.id, point.id, answers)
        }
        surveyManager.answeredPointIds.add(point.id)
        survey.answerCount = surveyManager.answeredPointIds.size
        val index = points.indexOfFirst { it.id == point.id }
        val next = points.getOrNull(index + 1)
        if (next == null) {
            activity.finishSurvey(true)
        } else {
            history.add(point)
            activity.showPoint(next)
        }
    }

    fun back() {
        if (history.isNotEmpty()) {
            activity.showPoint(history.removeAt(history.size - 1))
        }
    }

    fun close() {
        activity.finishSurvey(false)
    }

    fun openPoweredBy() {
        activity.openUrl(POWERED_BY_URL)
    }

    companion object {
        const val POINT_STATE_PREFIX = "POINT_STATE_"
        const val POWERED_BY_URL = "https://talsano.com"
    }
}
