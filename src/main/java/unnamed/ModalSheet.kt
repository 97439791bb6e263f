/*
 * Lists the skip intervals of an AudioSkipIntervalViewModel state under a header, marking the one
 * equal to selectedSeconds as chosen. A tap builds one SelectInterval event and passes it to
 * handleViewEvent and then to consumeViewEvent, in that order.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import com.solvirel.app.reader0.docs.R

/** The skip interval list: one choice per interval, in seconds. */
@Composable
fun ModalSheet(
    modifier: Modifier?,
    data: AudioSkipIntervalViewModel.ViewState,
    lifecycleOwner: Lifecycle,
    handleViewEvent: (AudioSkipIntervalViewModel.ViewEvent) -> Unit,
    consumeViewEvent: (AudioSkipIntervalViewModel.ViewEvent) -> Unit,
) {
    // A null modifier falls back to the empty Modifier.
    Column(modifier = modifier ?: Modifier) {
        AudioSettingRows.Header(stringResource(R.string.skip_interval))
        data.intervals.forEach { seconds ->
            AudioSettingRows.Choice(
                stringResource(R.string.skip_interval_seconds, seconds.toString()),
                seconds == data.selectedSeconds,
            ) {
                val event = AudioSkipIntervalViewModel.ViewEvent.SelectInterval(seconds)
                handleViewEvent(event)
                consumeViewEvent(event)
            }
        }
    }
}
