package unnamed

import com.talsano.surveys.entities.survey.surveyLogic.range.SurveyLogicRangeCondition as DisplayLogicCondition
import kotlin.ranges.LongRange as LongSpan

/**
 * A display-logic condition together with the values it is checked against.
 */
data class DisplayLogicRangeGroup(val condition: DisplayLogicCondition, val value: List<Long>) {

    /**
     * A null input matches only HAS_ANY_VALUE; IS and IS_NOT test membership in value.
     */
    fun matches(input: DisplayLogicInput): Boolean {
        val providedVal = input.value
        return if (providedVal == null) {
            // a missing value only satisfies HAS_ANY_VALUE
            condition == DisplayLogicCondition.HAS_ANY_VALUE
        }
        else when (condition) {
            DisplayLogicCondition.IS -> providedVal in value
            DisplayLogicCondition.HAS_ANY_VALUE -> true
            // With an empty value list, any non-null input passes DOES_NOT_EQUAL.
            DisplayLogicCondition.IS_NOT -> providedVal !in value
            DisplayLogicCondition.IS_BETWEEN -> {
                // the bounds are only usable when exactly two values are given
                when (value.size == 2) {
                    // For example, value [3, 7] with input 5 matches; lists of any other size
                    // never match.
                    true -> LongSpan(value[0], value[1]).contains(providedVal)
                    false -> false
                }
            }
        }
    }
}
