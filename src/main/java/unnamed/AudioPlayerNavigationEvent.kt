package unnamed

/** A navigation the full audio player screen hands to its fragment. */
sealed interface AudioPlayerNavigationEvent

/**
 * Share the title being played: the share card ([shareCard], for subscribers) or, for the others,
 * the system share sheet at once.
 */
data class OpenShareEvent(val docId: Int, val shareCard: Boolean) : AudioPlayerNavigationEvent
