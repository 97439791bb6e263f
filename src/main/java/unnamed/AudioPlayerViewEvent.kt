package unnamed

/** What the full audio player screen asks its view model to do. */
sealed class AudioPlayerViewEvent {
    object PlayPause : AudioPlayerViewEvent()
    object SkipForward : AudioPlayerViewEvent()
    object SkipBack : AudioPlayerViewEvent()
    object PreviousChapter : AudioPlayerViewEvent()
    object NextChapter : AudioPlayerViewEvent()
    data class SeekTo(val positionMs: Long) : AudioPlayerViewEvent()
    data class SetSpeed(val speed: Float) : AudioPlayerViewEvent()
    data class SetSkipInterval(val seconds: Int) : AudioPlayerViewEvent()
    data class SetSleepTimerMinutes(val minutes: Int) : AudioPlayerViewEvent()
    object SetSleepTimerEndOfChapter : AudioPlayerViewEvent()
    object CancelSleepTimer : AudioPlayerViewEvent()
    data class SetAutoplay(val enabled: Boolean) : AudioPlayerViewEvent()
    object Share : AudioPlayerViewEvent()

    /** The screen carried out the state's pending navigation. */
    object NavigationHandled : AudioPlayerViewEvent()
}
