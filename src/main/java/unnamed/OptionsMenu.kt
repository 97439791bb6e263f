/*
 * Draws the audio player's settings as a column of summary rows, each showing a setting's current
 * value. The choices of the option named in data.expanded are listed, indented, beneath its row.
 * Autoplay is a direct toggle. Taps only send view events; the shown values and the expanded
 * option come entirely from data, so nothing changes on screen until a new state arrives.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import com.solvirel.app.audiobooks.armadillo.AudioPresenter
import com.solvirel.app.reader0.docs.R

/** The player's options: each setting with its value; the opened one lists its choices below it. */
@Composable
fun OptionsMenu(
    modifier: Modifier?,
    data: AudioOptionsViewModel.ViewState,
    lifecycleOwner: Lifecycle,
    handleViewEvent: (AudioOptionsViewModel.ViewEvent) -> Unit,
    consumeViewEvent: (AudioOptionsViewModel.ViewEvent) -> Unit,
) {
    // Each event goes first to handleViewEvent and then to consumeViewEvent.
    val send = { event: AudioOptionsViewModel.ViewEvent ->
        handleViewEvent(event)
        consumeViewEvent(event)
    }
    val settings = data.settings
    // A null modifier falls back to the plain Modifier.
    Column(modifier = modifier ?: Modifier) {
        // Tapping a summary row only sends Open for its option.
        AudioSettingRows.Summary(
            stringResource(R.string.audiobook_menu_item_speed),
            AudioSettingRows.speedLabel(settings.playbackSpeed),
        ) { send(AudioOptionsViewModel.ViewEvent.Open(AudioOptionsViewModel.Option.PLAYBACK_SPEED)) }
        if (data.expanded == AudioOptionsViewModel.Option.PLAYBACK_SPEED) {
            Column(Modifier.padding(start = 16.dp)) {
                // A speed shows as selected when it equals the current playbackSpeed, so a speed
                // outside SPEEDS selects none.
                AudioPresenter.SPEEDS.forEach { speed ->
                    AudioSettingRows.Choice(AudioSettingRows.speedLabel(speed), speed == settings.playbackSpeed) {
                        send(AudioOptionsViewModel.ViewEvent.ChooseSpeed(speed))
                    }
                }
            }
        }
        AudioSettingRows.Summary(
            stringResource(R.string.skip_interval),
            stringResource(R.string.skip_interval_seconds, settings.skipIntervalSeconds.toString()),
        ) { send(AudioOptionsViewModel.ViewEvent.Open(AudioOptionsViewModel.Option.SKIP_INTERVAL)) }
        if (data.expanded == AudioOptionsViewModel.Option.SKIP_INTERVAL) {
            Column(Modifier.padding(start = 16.dp)) {
                AudioPresenter.SKIP_INTERVALS.forEach { seconds ->
                    AudioSettingRows.Choice(
                        stringResource(R.string.skip_interval_seconds, seconds.toString()),
                        seconds == settings.skipIntervalSeconds,
                    ) { send(AudioOptionsViewModel.ViewEvent.ChooseSkipInterval(seconds)) }
                }
            }
        }
        AudioSettingRows.Summary(
            stringResource(R.string.sleep_timer_title),
            sleepTimerLabel(settings.sleepTimer),
        ) { send(AudioOptionsViewModel.ViewEvent.Open(AudioOptionsViewModel.Option.SLEEP_TIMER)) }
        if (data.expanded == AudioOptionsViewModel.Option.SLEEP_TIMER) {
            Column(Modifier.padding(start = 16.dp)) {
                // Minute choices never show as selected, even while a countdown runs; only End of
                // chapter and Cancel reflect the timer's state.
                AudioPresenter.SLEEP_TIMER_MINUTES.forEach { minutes ->
                    AudioSettingRows.Choice(stringResource(R.string.sleep_timer_minutes, minutes), false) {
                        send(AudioOptionsViewModel.ViewEvent.ChooseSleepTimerMinutes(minutes))
                    }
                }
                AudioSettingRows.Choice(
                    stringResource(R.string.timer_end_of_chapter),
                    settings.sleepTimer == AudioPresenter.SleepTimer.EndOfChapter,
                ) { send(AudioOptionsViewModel.ViewEvent.ChooseSleepTimerEndOfChapter) }
                // Cancel shows as selected while no timer is set.
                AudioSettingRows.Choice(stringResource(R.string.cancel), settings.sleepTimer == AudioPresenter.SleepTimer.Off) {
                    send(AudioOptionsViewModel.ViewEvent.CancelSleepTimer)
                }
            }
        }
        // The toggle passes its new state.
        AudioSettingRows.Toggle(stringResource(R.string.audiobook_autoplay), settings.autoplay) { enabled ->
            send(AudioOptionsViewModel.ViewEvent.SetAutoplay(enabled))
        }
    }
}

/** "12 min" left, "End of chapter", or empty when no timer runs. */
@Composable
internal fun sleepTimerLabel(timer: AudioPresenter.SleepTimer): String = when (timer) {
    // Off shows nothing. A countdown's remaining time is rounded up to whole minutes by adding
    // 59_999 ms before dividing: 61_000 ms gives 120_999 / 60_000 = 2, exactly 60_000 ms gives 1,
    // and 1 ms also gives 1.
    AudioPresenter.SleepTimer.Off -> ""
    AudioPresenter.SleepTimer.EndOfChapter -> stringResource(R.string.timer_end_of_chapter)
    is AudioPresenter.SleepTimer.Countdown ->
        stringResource(R.string.sleep_timer_minutes, ((timer.remainingMs + 59_999L) / 60_000L).toInt())
}
