package com.solvirel.app.audiobooks.armadillo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import unnamed.AppInjector

/**
 * The player's sleep timer as the sleep timer dialog sees it: [setTimer] sets it from a
 * [SleepTimerOption] (with the hours and minutes of a custom length), [timerState] tells the option
 * the running timer was set with.
 */
class SleepTimer(private val player: AudioPresenter) {

    sealed class State {
        object Off : State()
        data class Timed(val duration: Long) : State()
        data class Custom(val duration: Long) : State()
        object EndOfChapter : State()
        object EndOfEpisode : State()
    }

    /** The state last set here; the player's own timer decides whether it still runs. */
    private var lastSet: State = State.Off

    val timerState: LiveData<State>
        get() = MutableLiveData(
            when (player.settings.value.sleepTimer) {
                AudioPresenter.SleepTimer.Off -> State.Off
                AudioPresenter.SleepTimer.EndOfChapter -> lastSet.takeIf { it == State.EndOfEpisode } ?: State.EndOfChapter
                is AudioPresenter.SleepTimer.Countdown -> lastSet.takeIf { it is State.Timed || it is State.Custom } ?: State.Off
            }
        )

    /** Whole minutes left on a running countdown, -1 when none runs. */
    fun remainingMinutes(): Int = (player.settings.value.sleepTimer as? AudioPresenter.SleepTimer.Countdown)
        ?.let { (it.remainingMs / 60_000L).toInt() } ?: -1

    /** Sets the timer for the option at [option] (a [SleepTimerOption] index); a custom one lasts [hours] h [minutes] min. */
    fun setTimer(option: Int, hours: Int, minutes: Int) {
        val choice = SleepTimerOption.values().getOrNull(option) ?: SleepTimerOption.OFF
        val customMs = (hours * 60L + minutes) * 60_000L
        lastSet = when {
            choice.duration != null -> State.Timed(choice.duration)
            choice == SleepTimerOption.CUSTOM && customMs > 0 -> State.Custom(customMs)
            choice == SleepTimerOption.END_OF_CHAPTER -> State.EndOfChapter
            choice == SleepTimerOption.END_OF_EPISODE -> State.EndOfEpisode
            else -> State.Off
        }
        when (val state = lastSet) {
            is State.Timed -> player.setSleepTimer(state.duration)
            is State.Custom -> player.setSleepTimer(state.duration)
            // An episode plays as one part, so the end of the part is the end of the episode.
            State.EndOfChapter, State.EndOfEpisode -> player.setSleepTimerEndOfChapter()
            State.Off -> player.cancelSleepTimer()
        }
    }

    companion object {
        @JvmStatic
        val instance: SleepTimer by lazy { SleepTimer(AppInjector.component.audioPresenterProvider.get()) }
    }
}
