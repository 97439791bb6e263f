/*
 * Hosts the unlock rollover announcement as a Compose modal inside a dialog fragment. The view
 * model supplies the UI state, a flow of side effects and the view-event handler. Navigation
 * results come back to handleNavigation, which closes the dialog.
 */
package com.solvirel.presentation.unlockrollover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import unnamed.CloseNavigation
import unnamed.DismissNavigation
import unnamed.ModalScaffold
import unnamed.UnlockRolloverAnnouncementModal
import unnamed.UnlockRolloverAnnouncementViewModel
import unnamed.UnlockRolloverNavigation
import unnamed.ViewModelDelegate
import unnamed.collectState

class UnlockRolloverAnnouncementFragment : DialogFragment() {

    private val viewModel: UnlockRolloverAnnouncementViewModel by ViewModelDelegate(UnlockRolloverAnnouncementViewModel::class)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot close the dialog, so leaving it depends on a close
        // or dismiss navigation event.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to the
            // window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ModalScaffold(true) {
                    val uiState by viewModel.viewState.collectState()
                    UnlockRolloverAnnouncementModal(
                        null,
                        uiState = uiState,
                        modal = viewModel.sideEffects.flow,
                        onViewEvent = viewModel::handleViewEvent,
                        onNavigation = ::handleNavigation
                    )
                }
            }
        }

    fun handleNavigation(navigation: UnlockRolloverNavigation) {
        when (navigation) {
            // Both navigation kinds give the same result: the dialog is dismissed.
            CloseNavigation, DismissNavigation -> dismiss()
        }
    }
}
