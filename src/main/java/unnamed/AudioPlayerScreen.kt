/*
 * Draws the full player from an AudioPlaybackState snapshot and sends each action back as an
 * AudioPlayerViewEvent, or through the navigation callback for close and pending navigation. A
 * pending navigation in the state is delivered when its value changes and then acknowledged with
 * NavigationHandled so the view model can clear it. The options menu reuses the options view
 * model's rows but keeps its open row in local state, and its choices are turned into player
 * events. Speeds and skip intervals are checked against the input's lists first.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.solvirel.app.reader0.docs.R
import com.solvirel.presentation.audio.player.screen.PlayerSettingsScreenFragment

/**
 * The full audiobook and podcast player: a close button, the title and chapter, a scrubber, skip
 * back and forward by the skip interval, previous and next chapter, play/pause, and the player's
 * options (speed, skip interval, sleep timer, autoplay). Actions go to [handleViewEvent]; a
 * navigation the [state] asks for goes to [onNavigationEvent] once.
 */
@Composable
fun AudioPlayerScreen(
    modifier: Modifier?,
    state: AudioPlaybackState,
    input: AudioPlayerInput,
    handleViewEvent: (AudioPlayerViewEvent) -> Unit,
    onNavigationEvent: (AudioPlayerNavigationEvent) -> Unit,
) {
    val pending = state.navigation
    // The effect is keyed on the pending value, so it runs again only when a different navigation
    // arrives; recompositions with the same value deliver nothing.
    LaunchedEffect(pending) {
        if (pending != null) {
            onNavigationEvent(pending)
            // Acknowledging after the callback lets the view model clear navigation once the
            // fragment has acted on it.
            handleViewEvent(AudioPlayerViewEvent.NavigationHandled)
        }
    }
    Column(
        modifier = (modifier ?: Modifier).fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // Close skips the view model and goes straight to the navigation callback.
            TextButton(onClick = { onNavigationEvent(NavigateBackEvent) }) {
                Text(stringResource(R.string.Close))
            }
        }
        if (state.loading) {
            // While loading, only the close button and one status line are drawn. The unavailable
            // flag picks the unavailable text over the loading text, and the return skips the rest
            // of the column.
            Text(stringResource(if (state.unavailable) R.string.mini_player_unavailable else R.string.loading_chapters))
            return@Column
        }
        Text(state.title, style = MaterialTheme.typography.titleLarge)
        state.chapterTitle?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
        // Duration is floored at 1 ms so the slider range is never empty, and the position is
        // clamped into it. For example, position 5000 with duration 0 shows the thumb at the end
        // of 0..1.
        val duration = state.durationMs.coerceAtLeast(1L).toFloat()
        // Each drag step sends a SeekTo with the slider value truncated to whole milliseconds.
        Slider(
            value = state.positionMs.toFloat().coerceIn(0f, duration),
            onValueChange = { handleViewEvent(AudioPlayerViewEvent.SeekTo(it.toLong())) },
            valueRange = 0f..duration,
            modifier = Modifier.fillMaxWidth(),
        )
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(formatPlayerTime(state.positionMs), style = MaterialTheme.typography.bodySmall)
            // formatPlayerTime clamps negatives to zero, so a position past the duration shows as
            // -0:00.
            Text("-" + formatPlayerTime(state.durationMs - state.positionMs), style = MaterialTheme.typography.bodySmall)
        }
        // The interval both picks the plural form and fills in the number on the two skip buttons.
        val interval = state.settings.skipIntervalSeconds
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Previous is disabled on the first chapter, next on the last. With a chapterCount of
            // 0 or 1, next stays disabled, since index 0 against count 1 gives 0 < 0, false.
            TextButton(onClick = { handleViewEvent(AudioPlayerViewEvent.PreviousChapter) }, enabled = state.chapterIndex > 0) {
                Text(stringResource(R.string.audio_previous_chapter_action))
            }
            TextButton(onClick = { handleViewEvent(AudioPlayerViewEvent.SkipBack) }) {
                Text(pluralStringResource(R.plurals.audio_skip_backward_action_description, interval, interval))
            }
        }
        Button(onClick = { handleViewEvent(AudioPlayerViewEvent.PlayPause) }) {
            Text(stringResource(if (state.playing) R.string.content_description_pause else R.string.content_description_play))
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = { handleViewEvent(AudioPlayerViewEvent.SkipForward) }) {
                Text(pluralStringResource(R.plurals.audio_skip_forward_action_description, interval, interval))
            }
            TextButton(
                onClick = { handleViewEvent(AudioPlayerViewEvent.NextChapter) },
                enabled = state.chapterIndex < state.chapterCount - 1,
            ) {
                Text(stringResource(R.string.audio_next_chapter_action))
            }
        }
        // The options: the open one lists its choices; choosing one sets it and closes the list.
        var expanded by remember { mutableStateOf<AudioOptionsViewModel.Option?>(null) }
        // The menu's state is built from the player's settings plus the local expanded row, and
        // its consumed events are ignored.
        OptionsMenu(
            null,
            data = AudioOptionsViewModel.ViewState(state.settings, expanded),
            lifecycleOwner = LocalLifecycleOwner.current.lifecycle,
            handleViewEvent = { event ->
                if (event is AudioOptionsViewModel.ViewEvent.Open) {
                    // Same toggle as in AudioOptionsViewModel: opening the row that is already
                    // open closes it.
                    expanded = if (expanded == event.option) null else event.option
                } else {
                    expanded = null
                    // Any choice closes the menu even when optionEvent drops it. For example, a
                    // speed not in input.speeds sends nothing.
                    optionEvent(event, input)?.let(handleViewEvent)
                }
            },
            consumeViewEvent = { _ -> },
        )
        TextButton(onClick = { handleViewEvent(AudioPlayerViewEvent.Share) }) {
            Text(stringResource(R.string.share_title))
        }
        // The settings page is stacked over the player in the player activity (back pops it).
        val activity = LocalContext.current as? FragmentActivity
        // The settings button shows only when the context is a FragmentActivity whose layout has
        // playerFragmentContainer; otherwise it is hidden.
        if (activity?.findViewById<android.view.View>(R.id.playerFragmentContainer) != null) {
            TextButton(onClick = { openPlayerSettings(activity) }) {
                Text(stringResource(R.string.audio_player_settings))
            }
        }
    }
}

/** Stacks the player's settings page over the player screen. */
private fun openPlayerSettings(activity: FragmentActivity) {
    // Committing a fragment transaction after the state is saved throws, so the tap is ignored
    // then, as it is while the activity finishes.
    if (activity.isFinishing || activity.supportFragmentManager.isStateSaved) return
    // Replace with addToBackStack lets popping restore the fragment that was in the container
    // before; the class name serves as the tag.
    activity.supportFragmentManager.beginTransaction()
        .replace(R.id.playerFragmentContainer, PlayerSettingsScreenFragment(), PlayerSettingsScreenFragment::class.java.name)
        .addToBackStack(null)
        .commit()
}

/** The player event for a choice made in the options menu. */
private fun optionEvent(event: AudioOptionsViewModel.ViewEvent, input: AudioPlayerInput): AudioPlayerViewEvent? = when (event) {
    is AudioOptionsViewModel.ViewEvent.Open -> null
    is AudioOptionsViewModel.ViewEvent.ChooseSpeed ->
        if (event.speed in input.speeds) AudioPlayerViewEvent.SetSpeed(event.speed) else null
    is AudioOptionsViewModel.ViewEvent.ChooseSkipInterval ->
        if (event.seconds in input.skipIntervals) AudioPlayerViewEvent.SetSkipInterval(event.seconds) else null
    is AudioOptionsViewModel.ViewEvent.ChooseSleepTimerMinutes -> AudioPlayerViewEvent.SetSleepTimerMinutes(event.minutes)
    // Sleep timer and autoplay choices pass through unchecked; only speed and skip interval are
    // checked against the input's lists.
    AudioOptionsViewModel.ViewEvent.ChooseSleepTimerEndOfChapter -> AudioPlayerViewEvent.SetSleepTimerEndOfChapter
    AudioOptionsViewModel.ViewEvent.CancelSleepTimer -> AudioPlayerViewEvent.CancelSleepTimer
    is AudioOptionsViewModel.ViewEvent.SetAutoplay -> AudioPlayerViewEvent.SetAutoplay(event.enabled)
}

/** "m:ss" or "h:mm:ss". */
internal fun formatPlayerTime(ms: Long): String {
    // Sub-second parts are dropped and negatives become 0. For example, 3,725,000 ms gives total
    // 3725, h 1, m 2, s 5, so "1:02:05", while 65,000 ms gives "1:05".
    val total = (ms / 1000).coerceAtLeast(0)
    val h = total / 3600
    val m = (total % 3600) / 60
    val s = total % 60
    return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%d:%02d".format(m, s)
}
