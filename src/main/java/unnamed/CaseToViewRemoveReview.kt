package unnamed

/** The document whose review the user is about to remove. */
data class ReviewCase(val docId: Int)

/** How many readers found the review helpful: [ReviewHelpful] with the count, or [ReviewPrefix] for none. */
sealed class ReviewCount
class ReviewHelpful(val helpfulCount: Int) : ReviewCount()
object ReviewPrefix : ReviewCount()

/** The removal prompt's content: the helpful count of the review being removed. */
class ReviewCountResult(val count: ReviewCount)

/**
 * Reads the user's review of a document for the removal prompt: a [ReviewCountResult] telling how
 * many readers found it helpful, or null when the user has no review there.
 */
class CaseToViewRemoveReview(private val repository: ReviewRepository) {
    suspend operator fun invoke(case: ReviewCase): ReviewCountResult? {
        val review = repository.myReview(case.docId) ?: return null
        val helpful = review.positiveVoteCount
        return ReviewCountResult(if (helpful > 0) ReviewHelpful(helpful) else ReviewPrefix)
    }
}
