// Stand-in for the Waze audio SDK's player view, not served here: in the SDK it draws the app's
// audio controls inside the Waze app. Without the Waze app on this machine there is nothing to
// draw on, so it keeps what the app's player last reported.
package wazesdk

import com.solvirel.app.audiobooks.armadillo.PlayerEventListener
import player.PlayingUiState

/** The app's player as Waze shows it: the playing state and whether the controls are enabled. */
class WazePlayerView : PlayerEventListener {
    @Volatile
    var playingUiState: PlayingUiState? = null
        private set

    @Volatile
    var controlsEnabled: Boolean = false
        private set

    override fun onPlayingUiStateChanged(playingUiState: PlayingUiState) {
        this.playingUiState = playingUiState
    }

    override fun enableControls(showRewindForward: Boolean, showRate: Boolean) {
        controlsEnabled = true
    }

    override fun disableControls() {
        controlsEnabled = false
    }
}
