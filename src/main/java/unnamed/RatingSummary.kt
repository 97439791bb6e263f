package unnamed

/** A document's rating on the book page model. */
data class RatingSummary(
    val averageRating: Float,
    val currentUserRating: Int,
    val ratingsCount: Int,
    val upCount: Int,
    val downCount: Int,
)
