package com.solvirel.external.epubviewer.impl

import com.solvirel.external.epubviewer.EpubViewerPresenter.ReaderInteractionEvent
import com.solvirel.external.epubviewer.SelectionState
import kotlinx.coroutines.CoroutineScope
import unnamed.LogHelper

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

/**
 * Applies highlight tap decisions after debounce.
 *
 * Selects the tapped highlight and emits the related interaction events, or leaves
 * selection mode and clears selection state when no highlight was tapped.
 */
internal suspend fun EpubViewerControllerListener.highlightTapped(highlightId: Int?) {
    // A non-null id selects that highlight even when another one is already selected.
    if (highlightId != null) {
        LogHelper.warn("EpubViewerListener", "Highlight $highlightId selected")
        _selectionFlow.value = SelectionState.HighlightSelected(bookId = highlightId)
        _readerInteractionFlow.emit(ReaderInteractionEvent.HighlightTap(highlightId))
        _readerInteractionFlow.emit(ReaderInteractionEvent.HudToggle(showHud = true))
        _readerInteractionFlow.emit(
            ReaderInteractionEvent.SelectionModeChange(
                isSelectionMode = true,
                shouldEnsureHudVisible = false,
            )
        )
    } else if (selectionFlow.value.isInSelectionMode()) {
        // Reached only for a null id while in selection mode; otherwise the tap changes nothing.
        LogHelper.warn("EpubViewerListener", "Highlight deselected")
        _readerInteractionFlow.emit(ReaderInteractionEvent.HighlightUnselected)
        _readerInteractionFlow.emit(ReaderInteractionEvent.SelectionModeChange(isSelectionMode = false))
        // Selection is cleared only after the mode-change event has been emitted.
        _selectionFlow.emit(SelectionState.ClearSelection)
    }
}
