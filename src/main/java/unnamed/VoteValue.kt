package unnamed

/** A user's vote on something (a title's end-of-reading question, a review): up, down or none. */
enum class VoteValue {
    UP,
    DOWN,
    NONE,
}
