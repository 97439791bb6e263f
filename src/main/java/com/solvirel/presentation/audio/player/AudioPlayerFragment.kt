/*
 * Runs the audio player as a Compose screen backed by a view model, and forwards back presses and
 * screen events to that model. Screenshot tracking is registered on resume and cleared on pause.
 * System bar appearance is set from night mode when state is saved and reset to false when view
 * state is restored. Navigation events from the screen either go through the activity's back
 * dispatcher or stack a share card fragment over the player.
 */
package com.solvirel.presentation.audio.player

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.solvirel.app.ui.SolvirelActionBarActivity
import unnamed.AnimatedValueHolder
import unnamed.AudioPlaybackState
import unnamed.AudioPlayerInput
import unnamed.AudioPlayerNavigationEvent
import unnamed.AudioPlayerScreen
import com.solvirel.app.audiobooks.armadillo.ArmadilloPlayerViewModel as AudioPlayerViewModel
import unnamed.BackPressHandler
import unnamed.LogHelper
import unnamed.MenuContext
import unnamed.ModalScaffold
import unnamed.NavigateBackEvent
import unnamed.OpenShareEvent
import unnamed.ShareActionHandler
import com.solvirel.app.reader0.docs.R
import com.solvirel.presentation.audio.player.screen.ShareCardFragment
import unnamed.PressedBackEvent
import unnamed.SystemBarsController
import unnamed.SystemBarsControllerApi26
import unnamed.SystemBarsControllerApi30
import unnamed.SystemBarsControllerApi35
import unnamed.SystemBarsControllerLegacy
import unnamed.ViewModelDelegate
import unnamed.collectViewState

/**
 * Fragment that hosts the audio player UI. This fragment:
 * - Hosts the audio player screen composable.
 * - Hides the app bar and global navigation while shown and restores them on detach.
 */
class AudioPlayerFragment : Fragment(), BackPressHandler {
    /**
     * The fragment and the companion's composables both reach this view model, the composables
     * through the fragment reference they are given.
     */
    private val playerViewModel: AudioPlayerViewModel by ViewModelDelegate(AudioPlayerViewModel::class)

    override fun onBackPressed(): Boolean {
        // Forward the back press to the player view model.
        // We return true to indicate we handled the back press (overriding default behavior).
        playerViewModel.handleViewEvent(PressedBackEvent)
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hide app bar and global navigation when this fragment is shown
        (requireActivity() as? SolvirelActionBarActivity)?.hideAppBarAndGlobalNav()
    }

    /**
     * This runs before super.onDetach, while requireActivity still has a host. Only a
     * SolvirelActionBarActivity host gets its bars restored.
     */
    override fun onDetach() {
        // Restore app bar and global navigation when this fragment is removed
        (requireActivity() as? SolvirelActionBarActivity)?.showGlobalNav()
        (requireActivity() as? SolvirelActionBarActivity)?.showAppBar()

        super.onDetach()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle rather than the fragment's, so
            // it is disposed when the view is destroyed and rebuilt with the next view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                // The composables live in the companion, so they receive the fragment explicitly
                // instead of capturing this.
                renderRoot(this@AudioPlayerFragment)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with the clear in onPause, so the fragment is tracked only while it is resumed.
        LogHelper.trackScreenshotFragment(this)
    }

    override fun onPause() {
        super.onPause()
        LogHelper.clearScreenshotFragment(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Match the system bar appearance to the current night mode
        val view = view ?: return
        val window = requireActivity().window

        val keyboardController = MenuContext(view)
        val sdkInt = Build.VERSION.SDK_INT
        // The controller is chosen by API level: 35 and up gets Api35, 30 to 34 gets Api30, 26 to
        // 29 gets Api26, and anything older gets Legacy. On API 33, for example, Api30 is chosen.
        val insetsController: SystemBarsController = if (sdkInt >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            SystemBarsControllerApi35(window, keyboardController)
        } else if (sdkInt >= Build.VERSION_CODES.R) {
            SystemBarsControllerApi30(window, keyboardController)
        } else if (sdkInt >= Build.VERSION_CODES.O) {
            SystemBarsControllerApi26(window, keyboardController)
        } else {
            SystemBarsControllerLegacy(window, keyboardController)
        }

        // With the night bits of uiMode equal to UI_MODE_NIGHT_YES, true is passed to both
        // setters; in day mode, false is passed.
        val isNightMode = (resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES
        insetsController.setLightStatusBars(isNightMode)
        insetsController.setLightNavigationBars(isNightMode)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        val view = view ?: return
        val window = requireActivity().window
        val keyboardController = MenuContext(view)
        val sdkInt = Build.VERSION.SDK_INT
        val insetsController: SystemBarsController = if (sdkInt >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            SystemBarsControllerApi35(window, keyboardController)
        } else if (sdkInt >= Build.VERSION_CODES.R) {
            SystemBarsControllerApi30(window, keyboardController)
        } else if (sdkInt >= Build.VERSION_CODES.O) {
            SystemBarsControllerApi26(window, keyboardController)
        } else {
            SystemBarsControllerLegacy(window, keyboardController)
        }
        // Unlike onSaveInstanceState, this ignores night mode and always passes false to both
        // setters.
        insetsController.setLightStatusBars(false)
        insetsController.setLightNavigationBars(false)
    }

    companion object {
        @Composable
        private fun renderRoot(fragment: AudioPlayerFragment) {
            ModalScaffold(true) {
                renderContent(fragment)
            }
        }

        @Composable
        private fun renderContent(fragment: AudioPlayerFragment) {
            // The value of the collected view state is read during composition, so a change in the
            // view model's state recomposes the screen with a new playback state.
            val playbackState = collectPlaybackState(
                collectViewState(fragment.playerViewModel.viewState)
            )
            val screenInput = fragment.playerViewModel.screenInputHolder.value as AudioPlayerInput
            // The navigation lambda is remembered per fragment, so its identity stays the same
            // across recompositions.
            AudioPlayerScreen(
                null,
                playbackState,
                screenInput,
                fragment.playerViewModel::handleViewEvent,
                remember(fragment) {
                    { event: AudioPlayerNavigationEvent -> onNavigationEvent(fragment, event) }
                }
            )
        }

        private fun onNavigationEvent(fragment: AudioPlayerFragment, event: AudioPlayerNavigationEvent) {
            when (event) {
                // Routing through the activity's dispatcher runs the same back handling that a
                // system back press would.
                NavigateBackEvent -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                is OpenShareEvent -> openShareCard(fragment, event)
            }
        }

        /**
         * Stacks the share sheet over the player (back or its close pops it). Without the share
         * card it only opens the system share sheet and closes itself.
         */
        private fun openShareCard(fragment: AudioPlayerFragment, event: OpenShareEvent) {
            val activity = fragment.requireActivity()
            val manager = activity.supportFragmentManager
            // Committing after the manager has saved its state would throw IllegalStateException,
            // so the share card is skipped in that case and while the activity is finishing.
            if (activity.isFinishing || manager.isStateSaved) return
            // The player's own container is preferred; when the layout lacks it, the card is added
            // over the window's content root.
            val containerId = if (activity.findViewById<View>(R.id.playerFragmentContainer) != null) R.id.playerFragmentContainer else android.R.id.content
            val sheet = ShareCardFragment()
            sheet.arguments = Bundle().apply {
                putInt(ShareActionHandler.ARG_DOC_ID, event.docId)
                // The flag is the inverse of shareCard: an event with shareCard false asks the
                // card to share directly.
                putBoolean(ShareActionHandler.ARG_SHARE_DIRECTLY, !event.shareCard)
            }
            // add rather than replace keeps the player underneath, and the back stack entry lets a
            // back press pop the card; the class-name tag lets it be found by tag.
            manager.beginTransaction()
                .add(containerId, sheet, ShareCardFragment::class.java.name)
                .addToBackStack(null)
                .commit()
        }

        private fun collectPlaybackState(
            state: AnimatedValueHolder<AudioPlaybackState>
        ): AudioPlaybackState {
            // Returns the holder's current value, which is read during composition.
            return state.value
        }
    }
}
