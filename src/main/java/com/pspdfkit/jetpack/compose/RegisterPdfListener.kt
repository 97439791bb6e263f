/*
 * Invoked by DocumentView through withStarted, so the page-change listener is attached only once
 * the document fragment has started.
 */
package com.pspdfkit.jetpack.compose

import com.pspdfkit.ui.DocumentFragment
import com.pspdfkit.jetpack.compose.interactors.DocumentState
import kotlinx.coroutines.CoroutineScope

internal class RegisterPdfListener(
    private val fragment: DocumentFragment,
    private val scope: CoroutineScope,
    private val documentState: DocumentState,
) : () -> Unit {
    override fun invoke() {
        val pdfFragment = fragment.requirePdfFragment()
        // Each page change then launches a coroutine in the given scope that updates
        // documentState.
        pdfFragment.addPageChangeListener(PageChangeListener(scope, documentState))
    }
}
