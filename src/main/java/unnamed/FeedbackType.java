/*
 * Two kinds of feedback: a review or a vote.
 */
package unnamed;

public enum FeedbackType {
    REVIEW,
    VOTE;

    FeedbackType() {
    }
}
