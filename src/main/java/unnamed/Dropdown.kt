package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import com.solvirel.app.reader0.docs.R

/**
 * The playback speed list. A tap is handed to [handleViewEvent] (which shows it) and then to
 * [consumeViewEvent] (where the screen applies it to the player).
 */
@Composable
fun Dropdown(
    modifier: Modifier?,
    data: AudioPlaybackSpeedViewModel.ViewState,
    lifecycleOwner: Lifecycle,
    handleViewEvent: (AudioPlaybackSpeedViewModel.ViewEvent) -> Unit,
    consumeViewEvent: (AudioPlaybackSpeedViewModel.ViewEvent) -> Unit,
) {
    Column(modifier = modifier ?: Modifier) {
        AudioSettingRows.Header(stringResource(R.string.audiobook_menu_item_speed))
        data.speeds.forEach { speed ->
            AudioSettingRows.Choice(AudioSettingRows.speedLabel(speed), speed == data.selected) {
                val event = AudioPlaybackSpeedViewModel.ViewEvent.SelectSpeed(speed)
                handleViewEvent(event)
                consumeViewEvent(event)
            }
        }
    }
}
