/*
 * Holds a recommendation with its page view UUID, printed under the label In.
 */
package unnamed

data class RecommendationImpression(
    val recommendation: Named,
    val pageViewUUID: String
) {
    override fun toString(): String = "In(recommendation=$recommendation, pageViewUUID=$pageViewUUID)"
}
