/*
 * Turns raw selection coordinates from the viewer into a highlight event, then mirrors the
 * selected text into reader status. The status update runs only after the emit call on the
 * highlight flow returns.
 */
package com.solvirel.external.epubviewer.impl

import unnamed.LogHelper

import com.solvirel.external.epubviewer.TextHighlightState
import android.graphics.Point as Vector

/**
 * Emits text-selection coordinates and metadata to the highlight flow.
 *
 * The selected text is then also stored in reader state.
 */
internal suspend fun EpubViewerControllerListener.onGetTextSelectionMetadata(
    selectionIndex: Int,
    startIndex: Int,
    endIndex: Int,
    startX: Int,
    startY: Int,
    endX: Int,
    endY: Int,
    text: String,
    isLastSelection: Boolean
) {
    LogHelper.warn("EpubViewerListener", "Text Selection Metadata, from page $selectionIndex")
    // Each coordinate pair is packed into a Point; for example, startX 10 and startY 20 become
    // Point(10, 20).
    _textHighlightFlow.emit(
        TextHighlightState.EpubTextSelected(
            selectionIndex = selectionIndex,
            startIndex = startIndex,
            endIndex = endIndex,
            start = Vector(startX, startY),
            end = Vector(endX, endY),
            text = text,
            isLastSelection = isLastSelection,
        )
    )
    // Copying the current status keeps all other fields and replaces only selectedText, the same
    // way onGetSelectedText does.
    _readerStatusFlow.value = _readerStatusFlow.value.copy(selectedText = text)
}
