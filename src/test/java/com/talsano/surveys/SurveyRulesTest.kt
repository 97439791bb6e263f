/*
 * Checks the survey rules against fixed inputs: each test builds one display-logic group or event
 * trigger, calls its matcher and asserts the boolean result. The assertions record the expected
 * behaviour for bounds, letter case, empty value lists, blank answers and missing event
 * properties. No state is shared between tests.
 */
package com.talsano.surveys

import com.talsano.surveys.entities.survey.EventTrigger
import com.talsano.surveys.entities.survey.EventTriggerProperty
import com.talsano.surveys.entities.survey.EventTriggerPropertyOperator
import com.talsano.surveys.entities.survey.EventTriggerRelation
import com.talsano.surveys.entities.survey.surveyLogic.SurveyLogicOperator
import com.talsano.surveys.entities.survey.surveyLogic.range.SurveyLogicRangeCondition
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import unnamed.ActiveEvent
import unnamed.DisplayLogicInput
import unnamed.DisplayLogicRangeGroup
import unnamed.DisplayLogicTextGroup
import unnamed.DisplayProperty
import unnamed.FilterCondition
import unnamed.LogHelper

/** The rules that pick a survey's questions (display logic) and fire a survey (event triggers). */
class SurveyRulesTest {

    @Test
    fun rangeDisplayLogic() {
        // The range is from 3 to 7, and the asserts below expect both ends to match while 8 falls
        // outside.
        val between = DisplayLogicRangeGroup(SurveyLogicRangeCondition.IS_BETWEEN, listOf(3L, 7L))
        assertTrue(between.matches(DisplayLogicInput(3)))
        assertTrue(between.matches(DisplayLogicInput(7)))
        assertFalse(between.matches(DisplayLogicInput(8)))
        // bounds are usable only as exactly two values
        assertFalse(DisplayLogicRangeGroup(SurveyLogicRangeCondition.IS_BETWEEN, listOf(3L)).matches(DisplayLogicInput(3)))
        // IS_NOT with the single value 5 rejects the answer 5.
        assertFalse(DisplayLogicRangeGroup(SurveyLogicRangeCondition.IS_NOT, listOf(5L)).matches(DisplayLogicInput(5)))
        // an unanswered question matches only "has any value"
        assertFalse(between.matches(DisplayLogicInput(null)))
        assertTrue(DisplayLogicRangeGroup(SurveyLogicRangeCondition.HAS_ANY_VALUE, emptyList()).matches(DisplayLogicInput(null)))
    }

    @Test
    fun textDisplayLogic() {
        // With AND, every value must appear and letter case is ignored. "Report" contains both
        // "port" and "re", but "Port" lacks "re".
        val containsAll = DisplayLogicTextGroup(FilterCondition.ANSWER_CONTAINS, listOf("PORT", "re"), SurveyLogicOperator.AND)
        assertTrue(containsAll.matches(DisplayProperty("Report")))
        assertFalse(containsAll.matches(DisplayProperty("Port")))
        // With OR, one hit is enough: "x" is absent, but "port" is found in "Report".
        assertTrue(DisplayLogicTextGroup(FilterCondition.ANSWER_CONTAINS, listOf("x", "port"), SurveyLogicOperator.OR).matches(DisplayProperty("Report")))
        // "any" with no values never matches
        assertFalse(DisplayLogicTextGroup(FilterCondition.ANSWER_CONTAINS, emptyList(), SurveyLogicOperator.OR).matches(DisplayProperty("Report")))
        // Letter case is ignored here too, so "Report" does contain "rep" and the group fails.
        assertFalse(DisplayLogicTextGroup(FilterCondition.ANSWER_DOES_NOT_CONTAIN, listOf("rep"), SurveyLogicOperator.AND).matches(DisplayProperty("Report")))
        // An answer of only spaces counts as unanswered.
        assertFalse(DisplayLogicTextGroup(FilterCondition.QUESTION_IS_ANSWERED, emptyList(), SurveyLogicOperator.AND).matches(DisplayProperty("  ")))
        assertTrue(DisplayLogicTextGroup(FilterCondition.QUESTION_IS_NOT_ANSWERED, emptyList(), SurveyLogicOperator.AND).matches(DisplayProperty("")))
    }

    @Test
    fun eventTriggers() {
        val plan = EventTriggerProperty("plan", "premium", EventTriggerPropertyOperator.IS_EQUAL)
        // EXISTS looks only at whether the key is present, so its empty value is not compared.
        val country = EventTriggerProperty("country", "", EventTriggerPropertyOperator.EXISTS)
        val premiumUs = ActiveEvent("read", mapOf("plan" to "premium", "country" to "US"))
        val freeNoCountry = ActiveEvent("read", mapOf("plan" to "free"))

        assertTrue(LogHelper.matchesTrigger(EventTrigger("read", listOf(plan, country)), premiumUs))
        // The relation defaults to all properties: "free" is not "premium", so the trigger fails.
        assertFalse(LogHelper.matchesTrigger(EventTrigger("read", listOf(plan, country)), freeNoCountry))
        // Both properties fail, since the plan is not premium and "country" is absent, so OR fails
        // too.
        assertFalse(LogHelper.matchesTrigger(EventTrigger("read", listOf(plan, country), EventTriggerRelation.OR), freeNoCountry))
        // CONTAINS "fr" matches "free", and under OR that single hit fires the trigger.
        assertTrue(LogHelper.matchesTrigger(EventTrigger("read", listOf(plan, EventTriggerProperty("plan", "fr", EventTriggerPropertyOperator.CONTAINS)), EventTriggerRelation.OR), freeNoCountry))
        // no properties: the event alone fires it; a missing value satisfies only DOES_NOT_EXIST
        assertTrue(LogHelper.matchesTrigger(EventTrigger("read"), freeNoCountry))
        assertTrue(LogHelper.matchesProperty(EventTriggerProperty("country", "", EventTriggerPropertyOperator.DOES_NOT_EXIST), freeNoCountry))
        // Even IS_NOT_EQUAL fails when the property is missing from the event.
        assertFalse(LogHelper.matchesProperty(EventTriggerProperty("country", "US", EventTriggerPropertyOperator.IS_NOT_EQUAL), freeNoCountry))
    }
}
