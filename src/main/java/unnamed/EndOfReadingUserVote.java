/*
 * Analytics parameters for a user's end-of-reading vote that pass 20 to the base constructor and
 * compare by their description and vote.
 */
package unnamed;

public final class EndOfReadingUserVote extends AnalyticsParams {
    public final VoteDescription description;
    public final VoteValue vote;

    public EndOfReadingUserVote(final VoteDescription description, final VoteValue vote) {
        super(20);
        this.description = description;
        this.vote = vote;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof EndOfReadingUserVote)) return false;
        final EndOfReadingUserVote o = (EndOfReadingUserVote) other;
        // Both fields are compared by reference, so two votes are equal only when they hold the
        // same description and vote objects.
        if (this.description != o.description) return false;
        if (this.vote != o.vote) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the two field hashes with the 31 multiplier, so both fields must be non-null
        // here.
        int r = this.description.hashCode();
        r = 31 * r + this.vote.hashCode();
        return r;
    }

    @Override
    public final String toString() {
        return "EndOfReadingUserVote(description=" + this.description + ", vote=" + this.vote + ')';
    }
}
