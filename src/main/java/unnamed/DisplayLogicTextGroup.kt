/*
 * Decides whether a display property's text satisfies one display-logic rule, chosen by the
 * ordinals of the condition and the value operator. Conditions 0 and 1 test whether the listed
 * values occur in the text, ignoring case. Under condition 0, operator 0 requires all values and
 * operator 1 any value; under condition 1, operator 0 requires none and operator 1 at least one
 * missing. Conditions 2 and 3 test for non-blank and blank text, and condition 4 always matches.
 */
package unnamed

import com.talsano.surveys.entities.survey.surveyLogic.SurveyLogicOperator as ValueOperator
import java.util.Locale
import unnamed.FilterCondition as DisplayCondition

public data class DisplayLogicTextGroup(val condition: DisplayCondition, val value: List<String>, val valueOperator: ValueOperator) {
    /**
     * Each branch returns its outcome directly, and any branch that does not return ends at the
     * final false. Example: condition 0, operator 0, values ["red", "Blue"] and text "Dark BLUE
     * and red" gives true, while text "red only" fails on "blue" and gives false.
     */
    public fun matches(property: DisplayProperty): Boolean {
        val text = property.value
        when (condition.ordinal) {
            0 -> when (valueOperator.ordinal) {
                0 -> {
                    // Every listed value must be contained in the text
                    if (value.isEmpty()) {
                        return true
                    }
                    for (item in value) {
                        // Both sides are lowercased with Locale.ROOT, so the substring test
                        // ignores case the same way under every device locale.
                        val lowerText = text.lowercase(Locale.ROOT)
                        val lowerItem = item.lowercase(Locale.ROOT)
                        if (!lowerText.contains(lowerItem, false)) {
                            return false
                        }
                    }
                    return true
                }
                1 -> {
                    // At least one listed value must be contained in the text
                    if (!value.isEmpty()) {
                        for (item in value) {
                            val lowerText = text.lowercase(Locale.ROOT)
                            val lowerItem = item.lowercase(Locale.ROOT)
                            if (lowerText.contains(lowerItem, false)) {
                                return true
                            }
                        }
                        // With an empty value list this branch skips the loop and falls through to
                        // the final return false, whereas operator 0 matches on an empty list.
                        return false
                    }
                }
                else -> {
                    ErrorReporter.reportUnreachable()
                    return false
                }
            }
            1 -> when (valueOperator.ordinal) {
                0 -> {
                    // No listed value may be contained in the text
                    if (value.isEmpty()) {
                        return true
                    }
                    for (item in value) {
                        val lowerText = text.lowercase(Locale.ROOT)
                        val lowerItem = item.lowercase(Locale.ROOT)
                        if (lowerText.contains(lowerItem, false)) {
                            return false
                        }
                    }
                    return true
                }
                1 -> {
                    // At least one listed value must be missing from the text
                    if (!value.isEmpty()) {
                        for (item in value) {
                            val lowerText = text.lowercase(Locale.ROOT)
                            val lowerItem = item.lowercase(Locale.ROOT)
                            if (!lowerText.contains(lowerItem, false)) {
                                return true
                            }
                        }
                        return false
                    }
                }
                else -> {
                    ErrorReporter.reportUnreachable()
                    return false
                }
            }
            // Blank text under condition 2 is not returned here and reaches the final false.
            2 -> if (!text.isBlank()) {
                return true
            }
            3 -> return text.isBlank()
            4 -> return true
            else -> {
                ErrorReporter.reportUnreachable()
                return false
            }
        }
        return false
    }
}
