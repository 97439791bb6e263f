package com.talsano.surveys.entities.survey.surveyLogic

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * How the results of several logic groups are combined: AND needs all of them, OR any of them.
 */
@Serializable
enum class SurveyLogicOperator {
    @SerialName("and")
    AND,

    @SerialName("or")
    OR;

    /**
     * Combines the given results. An empty list is true for AND and false for OR.
     */
    fun combine(results: List<Boolean>): Boolean = when (this) {
        AND -> results.all { it }
        OR -> results.any { it }
    }
}
