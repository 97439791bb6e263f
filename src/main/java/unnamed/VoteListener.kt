package unnamed

/** Hears the vote of a VoteUpDownView after it changed (NONE when a vote was taken back). */
fun interface VoteListener {
    fun onVoteChanged(vote: VoteValue)
}
