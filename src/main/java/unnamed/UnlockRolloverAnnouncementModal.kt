/*
 * Draws the announcement as a centred column and wires it both ways: each tap goes out through
 * onViewEvent as a ViewEvent, and each navigation value arriving on modal is passed to
 * onNavigation. UnlockRolloverAnnouncementViewModel.handleViewEvent turns CLOSE into
 * CloseNavigation and CTA into DismissNavigation, and sends that value through its channel-backed
 * sideEffects flow, which the caller passes in as modal.
 */
package unnamed

import android.widget.ImageView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.solvirel.app.reader0.docs.R
import kotlinx.coroutines.flow.Flow
import unnamed.UnlockRolloverAnnouncementViewModel.ViewEvent

/**
 * The unlock rollover announcement: a close button, the illustration, the title, the body (how
 * unused unlocks roll over, the balance, when they can be used) and the call to action. The
 * navigation of [modal] is handed to [onNavigation] while the modal is shown.
 */
@Composable
fun UnlockRolloverAnnouncementModal(
    modifier: Modifier?,
    uiState: UnlockRolloverState,
    modal: Flow<UnlockRolloverNavigation>,
    onViewEvent: (ViewEvent) -> Unit,
    onNavigation: (UnlockRolloverNavigation) -> Unit,
) {
    // Keyed on modal, so collection restarts only when a different flow instance is passed, and it
    // is cancelled when the modal leaves composition. A flow from receiveAsFlow hands each value
    // to one collector only.
    LaunchedEffect(modal) { modal.collect { onNavigation(it) } }
    // The state's texts and illustration are fixed resources (see UnlockRolloverState).
    Column(
        modifier = (modifier ?: Modifier).fillMaxWidth().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        val close = stringResource(R.string.unlock_rollover_close_button_description)
        // Modifier.align(Alignment.End) overrides the column's centring for this button alone.
        TextButton(onClick = { onViewEvent(ViewEvent.CLOSE) }, modifier = Modifier.align(Alignment.End)) {
            Text(close)
        }
        val illustration = stringResource(R.string.unlock_rollover_illustration_description)
        // The factory runs only when the ImageView is first created, so the drawable and the
        // description read above are set once and not re-applied on recomposition.
        AndroidView(
            factory = {
                ImageView(it).apply {
                    setImageResource(R.drawable.unlock_rollover_illustration)
                    contentDescription = illustration
                }
            },
            modifier = Modifier.height(120.dp),
        )
        Text(stringResource(R.string.unlock_rollover_title), style = MaterialTheme.typography.headlineSmall, textAlign = TextAlign.Center)
        // The three parts are joined with one space, so "A", "B", "C" becomes "A B C".
        Text(
            listOf(
                stringResource(R.string.unlock_rollover_body_prefix),
                stringResource(R.string.unlock_rollover_check_balance),
                stringResource(R.string.unlock_rollover_body_suffix),
            ).joinToString(" "),
            textAlign = TextAlign.Center,
        )
        Button(onClick = { onViewEvent(ViewEvent.CTA) }, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.unlock_rollover_cta))
        }
    }
}
