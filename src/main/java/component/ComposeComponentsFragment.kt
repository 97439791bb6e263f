/*
 * A fragment whose whole view is a ComposeView that renders ModalScaffold.Content, passing yd4.z
 * as its content.
 */
package component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import unnamed.MediaTypeHandler
import unnamed.ModalScaffold
import unnamed.yd4

class ComposeComponentsFragment : Fragment() {
    @Composable
    fun renderContent() {
        ModalScaffold.Content(content = yd4.z)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Chooses when the composition is disposed, using the strategy held by
            // MediaTypeHandler, before any content is set.
            setViewCompositionStrategy(MediaTypeHandler.typeSeventeenHandler)

            setContent {
                renderContent()
            }
        }
    }
}
