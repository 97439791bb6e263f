/*
 * Records an answer for one point; answerId may be null.
 */
package unnamed

data class SinglePointAnswer(
    override val pointId: Long,
    val answerId: Long?,
) : PointIdHolder() {
    override fun toString(): String = "Single(pointId=$pointId, answerId=$answerId)"
}
