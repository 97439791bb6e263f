package com.solvirel.external.epubviewer

/** What is selected on the page. */
sealed class SelectionState {
    /** The saved highlight with this id is selected. */
    data class HighlightSelected(val bookId: Int) : SelectionState()

    /** Nothing is selected. */
    object ClearSelection : SelectionState()

    fun isInSelectionMode(): Boolean = this !is ClearSelection
}
