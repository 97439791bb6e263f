package unnamed

/** Leave the full audio player (playback goes on in the mini player). */
data object NavigateBackEvent : AudioPlayerNavigationEvent
