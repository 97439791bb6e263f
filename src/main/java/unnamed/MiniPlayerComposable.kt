/*
 * Draws the compact player bar from MiniPlayerViewModel's view state and sends every tap back to
 * that view model. The state is collected with the lifecycle, so each new ViewState redraws the
 * bar. Below a thin progress line, a row holds the clickable title column and three text buttons.
 */
package unnamed

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvirel.app.reader0.docs.R

/**
 * The compact player bar: progress, title and chapter, play/pause, skip and close. Tapping the
 * title opens the full player. Nothing is drawn while nothing is loaded.
 */
@Composable
fun MiniPlayerComposable(miniPlayerViewModel: MiniPlayerViewModel, modifier: Modifier = Modifier) {
    val state by miniPlayerViewModel.viewState.collectAsStateWithLifecycle()
    // Returning early leaves no surface at all, so the bar takes no space while nothing is loaded.
    if (!state.visible) return
    val context = LocalContext.current
    MaterialTheme {
        Surface(modifier = modifier.fillMaxWidth(), tonalElevation = 2.dp) {
            Column {
                // Progress is the view model's 0 to 1 fraction of the current chapter, so 30 s
                // into a 120 s chapter fills a quarter.
                LinearProgressIndicator(progress = { state.progress }, modifier = Modifier.fillMaxWidth())
                Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(horizontal = 8.dp)) {
                    // The column takes the width the three buttons leave; the tap opens the full
                    // player only when the composition's context is an Activity, else it does
                    // nothing.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .clickable { (context as? Activity)?.let(miniPlayerViewModel::openPlayer) }
                            .padding(8.dp),
                    ) {
                        Text(state.title, maxLines = 1, overflow = TextOverflow.Ellipsis)
                        state.chapterTitle?.let {
                            Text(it, style = MaterialTheme.typography.bodySmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
                        }
                    }
                    TextButton(onClick = miniPlayerViewModel::togglePlayPause) {
                        // One button swaps its label between pause and play by the playing flag.
                        Text(stringResource(if (state.playing) R.string.content_description_pause else R.string.content_description_play))
                    }
                    TextButton(onClick = miniPlayerViewModel::skip) { Text(stringResource(R.string.skip_forward)) }
                    TextButton(onClick = miniPlayerViewModel::close) { Text(stringResource(R.string.cancel)) }
                }
            }
        }
    }
}
