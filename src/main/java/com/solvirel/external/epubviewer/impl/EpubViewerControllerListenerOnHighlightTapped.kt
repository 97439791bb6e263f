package com.solvirel.external.epubviewer.impl

import kotlinx.coroutines.CoroutineScope

/**
 * Debounces highlight tap events before applying state transitions.
 */
internal suspend fun EpubViewerControllerListener.onHighlightTapped(scope: CoroutineScope, highlightId: String?) {
    // Cancelling the pending job means only the last tap within 200 ms is applied.
    EpubViewerControllerListener.highlightDebounceJob?.cancel()
    // A non-numeric id becomes null and is handled as a deselect.
    val targetBookId = highlightId?.toIntOrNull()
    EpubViewerControllerListener.highlightDebounceJob = scope.launchDelayed(200L) {
        highlightTapped(targetBookId)
    }
}
