/*
 * Holds a matrix question's answer as a map from row ids to chosen column ids, built from id pairs
 * or from survey answers. A row with no chosen column looks up as null.
 */
package com.talsano.surveys.entities.models

import com.talsano.surveys.infrastructure.network.SurveyAnswer
import kotlin.Pair

@JvmInline
value class MatrixAnswer private constructor(val answerToColumnIds: Map<Long, Long>) {

    /**
     * Each pair is a row id and its column id.
     */
    constructor(vararg columnIdPair: Pair<Long, Long>) : this(
        when (columnIdPair.size) {
            0 -> emptyMap()
            1 -> mapOf(columnIdPair[0])
            else -> columnIdPair.toMap()
        }
    )

    fun hasColumnId(rowId: Long): Boolean = getColumnId(rowId) != null

    fun getColumnId(rowId: Long): Long? = answerToColumnIds[rowId]

    companion object {
        // Empty when the first answer carries no content; otherwise maps answer ids to column ids.
        fun fromSurveyAnswers(answers: List<SurveyAnswer>): MatrixAnswer = MatrixAnswer(
            when {
                // Only the first answer is checked for content. In the other branch every answer
                // needs an id and numeric content, or !! or toLong throws. A repeated id keeps its
                // last value.
                answers.firstOrNull()?.content == null -> emptyMap()
                else -> answers.associateBy(
                    { it.questionAnswerId!! }, { it.content!!.toLong() }
                )
            }
        )
    }
}
