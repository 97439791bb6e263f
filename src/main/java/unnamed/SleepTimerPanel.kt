/*
 * Draws the sleep timer choices from the player state and forwards the user's taps as view events.
 * It reports back to the host only once the view model confirms a timer on its effect flow, not
 * when a row is tapped.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.solvirel.app.audiobooks.armadillo.AudioPresenter
import com.solvirel.app.reader0.docs.R
import kotlinx.coroutines.flow.SharedFlow

/**
 * The sleep timer panel: the lengths offered, "end of chapter" and cancel, with the running timer
 * marked. A choice goes to [onViewEvent]; each timer the view model confirms on [effects] is
 * reported to the host through [onSleepTimerEvent].
 */
@Composable
fun SleepTimerPanel(
    modifier: Modifier?,
    state: ClientPlaybackViewModel.PlayerState,
    effects: SharedFlow<ClientPlaybackViewModel.Effect>,
    onViewEvent: (ClientPlaybackViewModel.ViewEvent) -> Unit,
    onSleepTimerEvent: (SleepTimerEvent) -> Unit,
) {
    // Keyed on the flow, so collection restarts only when a different effects flow is passed in.
    LaunchedEffect(effects) {
        // Only SleepTimerSet reaches the host. Any other effect is dropped here.
        effects.collect { effect ->
            when (effect) {
                is ClientPlaybackViewModel.Effect.SleepTimerSet -> onSleepTimerEvent(SleepTimerEvent.TimerChosen(effect.timer))
            }
        }
    }
    // A null modifier falls back to the plain Modifier.
    Column(modifier = modifier ?: Modifier) {
        AudioSettingRows.Header(stringResource(R.string.sleep_timer_title))
        // An empty label means no running timer to describe, so no text line is drawn.
        val running = sleepTimerLabel(state.sleepTimer)
        if (running.isNotEmpty()) {
            Text(
                text = running,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.padding(horizontal = 16.dp),
            )
        }
        // Each offered length becomes one row, for example [15, 30] gives two rows. These rows are
        // never drawn as selected, so a running minute timer shows only through the label above.
        state.timerMinutes.forEach { minutes ->
            AudioSettingRows.Choice(stringResource(R.string.sleep_timer_minutes, minutes), false) {
                onViewEvent(ClientPlaybackViewModel.ViewEvent.SetSleepTimerMinutes(minutes))
            }
        }
        // Marked selected only while the state's timer is EndOfChapter.
        AudioSettingRows.Choice(
            stringResource(R.string.timer_end_of_chapter),
            state.sleepTimer == AudioPresenter.SleepTimer.EndOfChapter,
        ) { onViewEvent(ClientPlaybackViewModel.ViewEvent.SetSleepTimerEndOfChapter) }
        // Marked when the timer is Off, so with no timer running the cancel row is the selected
        // one.
        AudioSettingRows.Choice(stringResource(R.string.cancel), state.sleepTimer == AudioPresenter.SleepTimer.Off) {
            onViewEvent(ClientPlaybackViewModel.ViewEvent.CancelSleepTimer)
        }
    }
}
