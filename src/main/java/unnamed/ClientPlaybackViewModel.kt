package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvirel.app.audiobooks.armadillo.AudioPresenter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * The player state seen by the player's panels (the sleep timer): whether something is loaded and
 * playing, and the sleep timer. Choices go to the app's [AudioPresenter]; each one set is also
 * announced once on [effectsHolder] (for a confirmation).
 */
class ClientPlaybackViewModel(
    private val presenter: AudioPresenter = AppInjector.component.audioPresenterProvider.get(),
) : ViewModel() {

    data class PlayerState(
        val hasPlayable: Boolean,
        val chapterTitle: String?,
        val sleepTimer: AudioPresenter.SleepTimer,
        val timerMinutes: List<Int> = AudioPresenter.SLEEP_TIMER_MINUTES,
    )

    sealed class ViewEvent {
        data class SetSleepTimerMinutes(val minutes: Int) : ViewEvent()
        object SetSleepTimerEndOfChapter : ViewEvent()
        object CancelSleepTimer : ViewEvent()
    }

    sealed class Effect {
        data class SleepTimerSet(val timer: AudioPresenter.SleepTimer) : Effect()
    }

    /** One-off effects, each delivered once to the collector that is there. */
    class EffectsHolder<T> {
        private val flow = MutableSharedFlow<T>(extraBufferCapacity = 8)
        val effects: SharedFlow<T> = flow.asSharedFlow()

        fun post(effect: T) {
            flow.tryEmit(effect)
        }
    }

    val effectsHolder = EffectsHolder<Effect>()

    val playerState: StateFlow<PlayerState> = combine(presenter.settings, presenter.nowPlaying) { settings, now ->
        PlayerState(now != null, now?.chapter?.title, settings.sleepTimer)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, current())

    private fun current() = PlayerState(
        presenter.playable != null,
        presenter.nowPlaying.value?.chapter?.title,
        presenter.settings.value.sleepTimer,
    )

    fun handleViewEvent(event: ViewEvent) {
        when (event) {
            is ViewEvent.SetSleepTimerMinutes -> presenter.setSleepTimer(event.minutes * 60_000L)
            ViewEvent.SetSleepTimerEndOfChapter -> presenter.setSleepTimerEndOfChapter()
            ViewEvent.CancelSleepTimer -> presenter.cancelSleepTimer()
        }
        effectsHolder.post(Effect.SleepTimerSet(presenter.settings.value.sleepTimer))
    }
}
