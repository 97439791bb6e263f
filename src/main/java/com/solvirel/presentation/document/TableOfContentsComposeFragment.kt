/*
 * Hosts a Compose table-of-contents screen inside a fragment: onCreateView returns a ComposeView
 * whose content is renderScaffold, which wraps renderContent in a ScaffoldWithTopBar.
 * renderContent collects the view model's viewState and passes it, the reader theme colors and the
 * view model's event handler to TableOfContentsScreen.
 */
package com.solvirel.presentation.document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import unnamed.ReaderColors
import unnamed.ScaffoldWithTopBar
import unnamed.TableOfContentsAction
import unnamed.TableOfContentsComposeViewModel
import unnamed.TableOfContentsScreen
import unnamed.ViewModelDelegate
import unnamed.collectState

class TableOfContentsComposeFragment : Fragment() {

    private val viewModel: TableOfContentsComposeViewModel by ViewModelDelegate(TableOfContentsComposeViewModel::class)

    @Composable
    private fun renderContent() {
        // Recomposes this function each time viewState emits a new state.
        val state by viewModel.viewState.collectState()
        TableOfContentsScreen(
            null,
            state,
            viewModel.readerTheme.colors as ReaderColors,
            remember(viewModel) { viewModel::handleViewEvent },
            remember { { _: TableOfContentsAction -> } }
        )
    }

    @Composable
    private fun renderScaffold() {
        ScaffoldWithTopBar(true) { renderContent() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle, so it follows the
            // fragment's view rather than the ComposeView's window attachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { renderScaffold() }
        }
    }
}
