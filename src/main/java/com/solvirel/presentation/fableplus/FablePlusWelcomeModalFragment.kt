/*
 * Shows a dialog whose Compose content is a ModalScaffold wrapping an ExpandablePanel, which gets
 * dismiss as its close callback.
 */
package com.solvirel.presentation.fableplus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import unnamed.ExpandablePanel
import unnamed.ModalScaffold

class FablePlusWelcomeModalFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back presses and outside touches no longer close the dialog, leaving dismiss as the way
        // out.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed with the fragment's view tree rather than on window detach.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            ModalScaffold {
                ExpandablePanel(::dismiss, null)
            }
        }
    }
}
