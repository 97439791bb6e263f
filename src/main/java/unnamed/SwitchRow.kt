/*
 * Shows the autoplay setting as one labelled toggle in a column, reflecting data.autoplayEnabled;
 * each flip wraps the new state in a single SetAutoplay event that goes to handleViewEvent and
 * then to consumeViewEvent.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import com.solvirel.app.reader0.docs.R

/** The autoplay switch. */
@Composable
fun SwitchRow(
    modifier: Modifier?,
    data: AudioAutoplaySettingsViewModel.ViewState,
    lifecycleOwner: Lifecycle,
    handleViewEvent: (AudioAutoplaySettingsViewModel.ViewEvent) -> Unit,
    consumeViewEvent: (AudioAutoplaySettingsViewModel.ViewEvent) -> Unit,
) {
    // A null modifier falls back to the plain Modifier, so the column then gets no extra sizing or
    // padding.
    Column(modifier = modifier ?: Modifier) {
        AudioSettingRows.Toggle(stringResource(R.string.audiobook_autoplay), data.autoplayEnabled) { enabled ->
            val event = AudioAutoplaySettingsViewModel.ViewEvent.SetAutoplay(enabled)
            handleViewEvent(event)
            consumeViewEvent(event)
        }
    }
}
