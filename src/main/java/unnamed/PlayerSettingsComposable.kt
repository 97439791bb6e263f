/*
 * Draws the settings as one column from a ViewState. A page header comes first. Next is the speed
 * section, with one choice row for each entry of speeds; a row is marked when its speed equals
 * playbackSpeed. The skip-interval section follows, built the same way from skipIntervals, and the
 * autoplay toggle comes last. Every tap goes through send.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import com.solvirel.app.reader0.docs.R

/** The player's settings page: speed, skip interval and autoplay, each chosen in place. */
@Composable
fun PlayerSettingsComposable(
    modifier: Modifier?,
    data: PlayerSettingsViewModel.ViewState,
    lifecycleOwner: Lifecycle,
    handleViewEvent: (PlayerSettingsViewModel.ViewEvent) -> Unit,
    consumeViewEvent: (PlayerSettingsViewModel.ViewEvent) -> Unit,
) {
    // Each event goes first to handleViewEvent and then to consumeViewEvent, in that order.
    val send = { event: PlayerSettingsViewModel.ViewEvent ->
        handleViewEvent(event)
        consumeViewEvent(event)
    }
    // A null modifier falls back to the plain Modifier.
    Column(modifier = modifier ?: Modifier) {
        AudioSettingRows.Header(stringResource(R.string.audio_player_settings))
        AudioSettingRows.Header(stringResource(R.string.audiobook_menu_item_speed))
        // The marked row is found by exact float equality; for example, with speeds 1.0 and 1.5
        // and playbackSpeed 1.5, only the second row is marked.
        data.speeds.forEach { speed ->
            AudioSettingRows.Choice(AudioSettingRows.speedLabel(speed), speed == data.playbackSpeed) {
                send(PlayerSettingsViewModel.ViewEvent.SetSpeed(speed))
            }
        }
        AudioSettingRows.Header(stringResource(R.string.skip_interval))
        data.skipIntervals.forEach { seconds ->
            AudioSettingRows.Choice(
                stringResource(R.string.skip_interval_seconds, seconds.toString()),
                seconds == data.skipIntervalSeconds,
            ) { send(PlayerSettingsViewModel.ViewEvent.SetSkipInterval(seconds)) }
        }
        AudioSettingRows.Toggle(stringResource(R.string.audiobook_autoplay), data.autoplay) { enabled ->
            send(PlayerSettingsViewModel.ViewEvent.SetAutoplay(enabled))
        }
    }
}
