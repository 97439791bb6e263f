package unnamed

/** A navigation a player panel (the share sheet) hands to its fragment. */
sealed interface NavEvent
