package com.solvirel.app.audiobooks.armadillo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import com.solvirel.app.reader0.docs.R
import com.solvirel.presentation.audio.player.AudioPlayerFragment
import unnamed.BackPressHandler
import unnamed.BundleArgs

/**
 * The player screen of ArmadilloPlayerActivity: it holds the full audiobook and podcast player
 * ([AudioPlayerFragment], given this fragment's arguments) and closes it. Playback goes on after
 * the screen closes (the mini player takes over).
 */
class ArmadilloPlayerFragment : Fragment() {

    private val player: AudioPlayerFragment?
        get() = childFragmentManager.findFragmentByTag(PLAYER_TAG) as? AudioPlayerFragment

    /** The player's view model: the one of [AudioPlayerFragment] (kept in its store). */
    val viewModel: ArmadilloPlayerViewModel
        get() {
            val owner: Fragment = player ?: this
            return ViewModelProvider(owner.viewModelStore, BundleArgs(0, owner.arguments), owner.defaultViewModelCreationExtras)[ArmadilloPlayerViewModel::class.java]
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentContainerView(requireContext()).apply { id = R.id.audioPlayerContainer }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the restored player is put back in the container (same id) by itself.
        if (player == null) {
            childFragmentManager.beginTransaction()
                .add(view.id, AudioPlayerFragment().also { it.arguments = arguments }, PLAYER_TAG)
                .commitNow()
        }
    }

    override fun onResume() {
        super.onResume()
        player?.let { viewModel.refresh() }
    }

    /**
     * Closes the player screen; playback goes on. The player gets the back press first (it leaves
     * through the activity's back dispatcher); without one the activity finishes.
     */
    fun closePlayer() {
        val handler: BackPressHandler? = player
        if (handler == null || !handler.onBackPressed()) {
            activity?.finish()
        }
    }

    private companion object {
        const val PLAYER_TAG = "AUDIO_PLAYER"
    }
}
