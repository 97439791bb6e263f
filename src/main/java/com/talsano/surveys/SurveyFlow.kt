/*
 * Drives navigation through one survey. submit stores the answers by point id and posts them, then
 * asks nextPoint where to go: the branching rules pick a target first, then points that isShown
 * rejects are skipped. Each move pushes the point being left onto history, and back pops it.
 * Display logic reads only answersByPoint, so a point depends only on answers submitted during
 * this run. selectLanguage re-shows the current point so its page is rebuilt in the new language.
 */
package com.talsano.surveys

import android.os.Bundle
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.single.SurveyPointSingleSettings
import com.talsano.surveys.entities.survey.surveyLogic.SurveyLogicOperator
import com.talsano.surveys.entities.survey.surveyLogic.date.SurveyLogicDateCondition
import com.talsano.surveys.entities.survey.surveyLogic.display.DateDisplayLogic
import com.talsano.surveys.entities.survey.surveyLogic.display.MultipleChoiceDisplayLogic
import com.talsano.surveys.entities.survey.surveyLogic.display.RangeDisplayLogic
import com.talsano.surveys.entities.survey.surveyLogic.display.SingleChoiceDisplayLogic
import com.talsano.surveys.entities.survey.surveyLogic.multiple.SurveyLogicMultipleCondition
import com.talsano.surveys.entities.survey.surveyLogic.single.SurveyLogicSingleCondition
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import unnamed.DisplayLogicInput
import unnamed.DisplayLogicRangeGroup
import unnamed.SurveyPageViewModel

/**
 * The run of one survey in a SurveyActivity: which point is shown, the points shown before it (for
 * back navigation), the state saved for each page (by its first point's id) and the language
 * picked. Submitting a page sends its answers and moves to the point its branching logic names,
 * else the next one, passing over points whose display logic the answers given so far fail; after
 * the last one the survey is finished.
 */
class SurveyFlow(private val activity: SurveyActivity, val surveyManager: SurveyDisplayManager) {
    /**
     * getPointState uses the point id twice: as this map's key and, with POINT_STATE_PREFIX, as
     * the key inside the stored Bundle.
     */
    val pageStates: MutableMap<Long, Bundle> = LinkedHashMap()
    var pageViewModel: SurveyPageViewModel? = null
    private var selectedLanguage: String? = null
    private val history = ArrayList<SurveyPoint>()
    /**
     * Holds the latest answers per point; resubmitting a point replaces its entry.
     */
    private val answersByPoint = HashMap<Long, List<SurveyAnswer>>()

    val points: List<SurveyPoint>
        get() = surveyManager.survey?.points.orEmpty()

    /**
     * Without a pick, this is the survey's first language, or DEFAULT_LANGUAGE.
     */
    fun getSelectedLanguageCode(): String = selectedLanguage ?: surveyManager.getDefaultLanguageCode()

    /** The answer state saved for a point when its page was left, or null. */
    fun getPointState(pointId: Long): Bundle? = pageStates[pointId]?.getBundle(POINT_STATE_PREFIX + pointId)

    fun selectLanguage(languageCode: String, current: SurveyPoint) {
        selectedLanguage = languageCode
        // Re-shows the same point rather than advancing, so history stays unchanged.
        activity.showPoint(current)
    }

    fun submit(point: SurveyPoint, answers: List<SurveyAnswer>) {
        val survey = surveyManager.survey ?: return
        val language = getSelectedLanguageCode()
        // Each answer is stamped with the language in use before it is sent.
        answers.forEach { it.language = language }
        if (!surveyManager.isLocalOnlySurvey()) {
            SurveyRepository.postAnswers(survey.id, point.id, answers)
        }
        surveyManager.answeredPointIds.add(point.id)
        // answeredPointIds is a set, so submitting a point again after going back does not raise
        // answerCount.
        survey.answerCount = surveyManager.answeredPointIds.size
        answersByPoint[point.id] = answers
        val next = nextPoint(point, answers)
        if (next == null) {
            activity.finishSurvey(true)
        } else {
            // The point is pushed only when moving on; finishing leaves history as it is.
            history.add(point)
            activity.showPoint(next)
        }
    }

    /** The first branching rule met by the answer names the next point (an unknown id ends the survey). */
    private fun nextPoint(point: SurveyPoint, answers: List<SurveyAnswer>): SurveyPoint? {
        // Only points with single-choice settings carry branching rules; any other point goes to
        // the following point.
        val rules = ((point as? SurveyQuestionSurveyPoint)?.settings as? SurveyPointSingleSettings)?.logic.orEmpty()
        // Rules are tried in orderNumber order, against the first answer's id only.
        val goTo = rules.sortedBy { it.orderNumber }
            .firstOrNull { isMet(it.condition, it.values, answers.firstOrNull()?.questionAnswerId) }?.goTo
        // With points 10, 20, 30, submitting 10 with no rule met gives index 1. A rule naming 30
        // gives index 2. A rule naming 99 gives -1, which ends the survey.
        var index = if (goTo != null) points.indexOfFirst { it.id == goTo } else points.indexOfFirst { it.id == point.id } + 1
        if (index < 0) return null
        // Skipping starts from the target, so branching to a hidden point lands on the next shown
        // one. Running past the end makes getOrNull return null, which finishes the survey.
        while (index < points.size && !isShown(points[index])) index++
        return points.getOrNull(index)
    }

    private fun isShown(point: SurveyPoint): Boolean {
        // Points without question settings, or without display logic, are always shown.
        val settings = (point as? SurveyQuestionSurveyPoint)?.settings ?: return true
        if (settings.displayLogic.isEmpty()) return true
        // Each logic entry yields one result per group, and its groupOperator merges them. The
        // point's operator, AND when unset, merges the entries.
        return (settings.displayLogicOperator ?: SurveyLogicOperator.AND).combine(settings.displayLogic.map { logic ->
            val given = answersByPoint[logic.pointId].orEmpty()
            val ids = given.mapNotNull { it.questionAnswerId }
            logic.groupOperator.combine(when (logic) {
                is SingleChoiceDisplayLogic -> logic.groups.map { isMet(it.condition, it.value, ids.firstOrNull()) }
                is RangeDisplayLogic -> logic.groups.map {
                    // The first answer's text is parsed as a whole number; non-numeric text gives
                    // null.
                    DisplayLogicRangeGroup(it.condition, it.value).matches(DisplayLogicInput(given.firstOrNull()?.answer?.toLongOrNull()))
                }
                is MultipleChoiceDisplayLogic -> logic.groups.map {
                    when (it.condition) {
                        // This compares sets, so the ids 3 and 5 match a value list of 5 and 3.
                        SurveyLogicMultipleCondition.IS_EXACTLY -> ids.toSet() == it.value.toSet()
                        SurveyLogicMultipleCondition.INCLUDES_ALL -> ids.containsAll(it.value)
                        SurveyLogicMultipleCondition.INCLUDES_ANY -> it.value.any(ids::contains)
                        SurveyLogicMultipleCondition.DOES_NOT_INCLUDE_ANY -> it.value.none(ids::contains)
                        SurveyLogicMultipleCondition.HAS_ANY_VALUE -> ids.isNotEmpty()
                    }
                }
                // dates as yyyy-MM-dd strings, which sort as the dates do
                is DateDisplayLogic -> logic.groups.map {
                    // Dates are read from the answer's content; with no answer, every date group
                    // fails, even HAS_ANY_VALUE.
                    val date = given.firstOrNull()?.content ?: return@map false
                    when (it.condition) {
                        SurveyLogicDateCondition.HAS_ANY_VALUE -> true
                        SurveyLogicDateCondition.IS -> date in it.value
                        SurveyLogicDateCondition.IS_NOT -> date !in it.value
                        // Only the first value is used; an empty value list makes this false.
                        SurveyLogicDateCondition.IS_BEFORE -> it.value.firstOrNull()?.let { day -> date < day } == true
                        SurveyLogicDateCondition.IS_AFTER -> it.value.firstOrNull()?.let { day -> date > day } == true
                        // Both ends count, and exactly two values are required.
                        SurveyLogicDateCondition.IS_BETWEEN -> it.value.size == 2 && date >= it.value[0] && date <= it.value[1]
                    }
                }
            })
        })
    }

    /**
     * A null answer id fails every condition, IS_NOT and HAS_ANY_VALUE included.
     */
    private fun isMet(condition: SurveyLogicSingleCondition, values: List<Long>, answerId: Long?): Boolean =
        answerId != null && when (condition) {
            SurveyLogicSingleCondition.IS -> answerId in values
            SurveyLogicSingleCondition.IS_NOT -> answerId !in values
            SurveyLogicSingleCondition.HAS_ANY_VALUE -> true
        }

    fun back() {
        if (history.isNotEmpty()) {
            // The previous point is shown again; the answers of the point being left stay in
            // answersByPoint.
            activity.showPoint(history.removeAt(history.size - 1))
        }
    }

    fun close() {
        // Passing false shows no completion toast.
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
