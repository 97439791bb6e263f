package unnamed

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.solvirel.app.reader0.docs.R
import kotlinx.coroutines.flow.SharedFlow

/**
 * The share sheet: the title and its link, one button per offered channel and a close button.
 * A chosen channel goes to [onEvent]; the [effects] the view model answers with are carried out
 * here (start the send intent, or copy the link) and close the sheet through [onNavEvent].
 */
@Composable
fun ShareSheet(
    modifier: Modifier?,
    state: ShareSheetState,
    effects: SharedFlow<ShareActionHandler.Effect>,
    onEvent: (ShareActionHandler.ViewEvent) -> Unit,
    onNavEvent: (NavEvent) -> Unit,
) {
    val context = LocalContext.current
    LaunchedEffect(effects) {
        effects.collect { effect ->
            when (effect) {
                is ShareActionHandler.Effect.Launch -> launch(context, effect.intent)
                is ShareActionHandler.Effect.CopyLink -> {
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText(effect.label, effect.url))
                }
                ShareActionHandler.Effect.Close -> Unit
            }
            onNavEvent(PopBackEvent)
        }
    }
    Column(
        modifier = (modifier ?: Modifier).fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(stringResource(R.string.share_title), style = MaterialTheme.typography.titleLarge)
        if (state.loading) {
            Text(stringResource(R.string.loading))
        } else if (!state.failed) {
            Text(state.title, style = MaterialTheme.typography.titleMedium)
            Text(state.shareUrl, style = MaterialTheme.typography.bodySmall)
            for (channel in state.platforms) {
                TextButton(onClick = { onEvent(ShareActionHandler.ViewEvent.ChannelChosen(channel)) }) {
                    Text(stringResource(channel.labelRes))
                }
            }
        }
        TextButton(onClick = { onNavEvent(PopBackEvent) }) {
            Text(stringResource(R.string.Close))
        }
    }
}

/** Starts a send intent; one to an app that has gone falls back to the system chooser. */
private fun launch(context: Context, intent: Intent) {
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        context.startActivity(Intent.createChooser(intent.setPackage(null), context.getString(R.string.share_title)))
    }
}
