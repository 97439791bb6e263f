/*
 * Immutable pair of an average rating value and its display label.
 */
package unnamed

data class AverageRatingStarModel(
    val averageRating: Float,
    val averageRatingLabel: String,
)
