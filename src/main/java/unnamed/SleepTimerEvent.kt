package unnamed

/** What the sleep timer panel tells its host: a timer was chosen, or the panel was dismissed. */
sealed class SleepTimerEvent {
    data class TimerChosen(val timer: com.solvirel.app.audiobooks.armadillo.AudioPresenter.SleepTimer) : SleepTimerEvent()
    object Dismissed : SleepTimerEvent()
}
