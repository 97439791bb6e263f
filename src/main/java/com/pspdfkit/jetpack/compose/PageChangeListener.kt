package com.pspdfkit.jetpack.compose

import com.pspdfkit.jetpack.compose.interactors.DocumentState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Forwards every page index reported by the fragment to documentState.
 */
internal class PageChangeListener(
    private val scope: CoroutineScope,
    private val documentState: DocumentState,
) : (Int) -> Unit {
    override fun invoke(page: Int) {
        // On a page change, update the document state in a separate dispatcher.
        scope.launch(Dispatchers.Default) {
            // Runs off the main thread on Dispatchers.Default, inside the composition-bound scope
            // passed in.
            pageChangeCoroutine(documentState, page)
        }
    }
}
