package unnamed

/** The system back was pressed on the full audio player. */
object PressedBackEvent : AudioPlayerViewEvent()
