package com.solvirel.external.epubviewer

import android.graphics.Point

/** Text the reader is selecting on the page, as the page's script measures it. */
sealed class TextHighlightState {
    /**
     * A selection on page [selectionIndex] from character [startIndex] to [endIndex]: [start] and
     * [end] are its first and last corners on the page, [isLastSelection] whether the selection ended.
     */
    data class EpubTextSelected(
        val selectionIndex: Int,
        val startIndex: Int,
        val endIndex: Int,
        val start: Point,
        val end: Point,
        val text: String,
        val isLastSelection: Boolean,
    ) : TextHighlightState()
}
