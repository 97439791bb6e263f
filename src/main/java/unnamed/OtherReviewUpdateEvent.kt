package unnamed

/** EventBus event: the user voted on another user's review; its positive vote count changed. */
class OtherReviewUpdateEvent(@JvmField val reviewId: Int, @JvmField val positiveVoteCount: Int)
