/*
 * A fragment showing notes and bookmarks in Compose: its view is a ComposeView whose content
 * collects the view model's uiState inside AppComposeTheme. The state, the config and the view
 * model's event handler are passed to NotesBookmarksScreen. Back presses pop the parent fragment
 * manager's back stack.
 */
package com.solvirel.presentation.document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import unnamed.AppComposeTheme
import unnamed.BackPressHandler
import unnamed.NotesBookmarksComposeViewModel
import unnamed.NotesBookmarksConfig
import unnamed.NotesBookmarksScreen
import unnamed.ViewModelDelegate

class NotesBookmarksComposeFragment : Fragment(), BackPressHandler {

    private val viewModel by ViewModelDelegate(NotesBookmarksComposeViewModel::class)

    /**
     * Returning true reports the back press as handled.
     */
    override fun onBackPressed(): Boolean {
        // Pop this fragment from the parent's back stack
        parentFragmentManager.popBackStack()
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.Default)
            setContent {
                renderContent()
            }
        }
    }

    @Composable
    private fun renderContent() {
        AppComposeTheme(true) { renderNotesBookmarks() }
    }

    @Composable
    private fun renderNotesBookmarks() {
        // Each new uiState value triggers recomposition of the screen.
        val state by viewModel.uiState.collectAsState()
        // The config cast throws if it holds another type; the final callback does nothing.
        NotesBookmarksScreen(
            null,
            state,
            viewModel.configHolder.config as NotesBookmarksConfig,
            viewModel::handleViewEvent,
            { }
        )
    }

}
