/*
 * Suspends while passing a page index reported by the viewer to the document state's scrollToPage.
 */
package com.pspdfkit.jetpack.compose

import com.pspdfkit.jetpack.compose.interactors.DocumentState

internal suspend fun pageChangeCoroutine(
    documentState: DocumentState,
    page: Int,
) {
    documentState.scrollToPage(page)
}
