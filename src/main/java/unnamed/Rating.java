/*
 * Immutable rating summary: the average score, the current user's rating, the total count, and the
 * counts over and under a threshold. Equality, hashing and the text form all cover these five
 * fields.
 */
package unnamed;

public final class Rating {
    public final float averageRating;
    public final int currentUserRating;
    public final int totalRatingsCount;
    public final int upCountOverThreshold;
    public final int downCountUnderThreshold;

    public Rating(float average, int currentUser, int total, int up, int down) {
        this.averageRating = average;
        this.currentUserRating = currentUser;
        this.totalRatingsCount = total;
        this.upCountOverThreshold = up;
        this.downCountUnderThreshold = down;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Rating)) {
            return false;
        }
        Rating rating = (Rating) other;
        // Float.compare treats two NaN averages as equal and 0.0 and -0.0 as different, unlike ==.
        return Float.compare(this.averageRating, rating.averageRating) == 0 && this.currentUserRating == rating.currentUserRating && this.totalRatingsCount == rating.totalRatingsCount && this.upCountOverThreshold == rating.upCountOverThreshold && this.downCountUnderThreshold == rating.downCountUnderThreshold;
    }

    @Override
    public final int hashCode() {
        // The hash starts from the average's hash times 31, folds in the current user, total and
        // up counts through hashStep, and adds the hash of downCountUnderThreshold last.
        return Integer.hashCode(this.downCountUnderThreshold) + StringFormatter.hashStep(this.upCountOverThreshold, StringFormatter.hashStep(this.totalRatingsCount, StringFormatter.hashStep(this.currentUserRating, Float.hashCode(this.averageRating) * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Rating(averageRating=");
        sb.append(this.averageRating);
        sb.append(", currentUserRating=");
        sb.append(this.currentUserRating);
        sb.append(", totalRatingsCount=");
        LayoutInflater2.appendFields(sb, this.totalRatingsCount, ", upCountOverThreshold=", this.upCountOverThreshold, ", downCountUnderThreshold=");
        return StringUtils.appendAndClose(sb, this.downCountUnderThreshold, ")");
    }
}
