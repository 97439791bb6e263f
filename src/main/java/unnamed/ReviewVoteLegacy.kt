/*
 * Parcelable vote on a review, encoded as 1 for up, -1 for down and 0 for neutral.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

data class ReviewVoteLegacy(
    var id: Int = 0,
    var reviewId: Int = 0,
    var vote: Int = 0,
) : Parcelable {

    /**
     * Values other than 1 and -1, including neutral 0, make both isUpVote and isDownVote false.
     */
    val isUpVote get() = vote == POSITIVE_VOTE

    val isDownVote get() = vote == NEGATIVE_VOTE

    override fun describeContents() = 0

    /**
     * The write order (id, review id, vote) must match the read order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(reviewId)
        dest.writeInt(vote)
    }

    class VoteCreator : Parcelable.Creator<ReviewVoteLegacy> {
        override fun createFromParcel(source: Parcel) =
            ReviewVoteLegacy(source.readInt(), source.readInt(), source.readInt())

        override fun newArray(size: Int) = arrayOfNulls<ReviewVoteLegacy>(size)
    }

    companion object {
        const val NEUTRAL_VOTE = 0
        const val POSITIVE_VOTE = 1
        const val NEGATIVE_VOTE = -1

        @JvmField
        val CREATOR = VoteCreator()
    }
}
