package com.solvirel.external.epubviewer

import android.webkit.WebView
import kotlinx.coroutines.flow.Flow

/**
 * The page view the EPUB viewer draws into: a WebView that also shows the two text-selection
 * handles and reports when selecting starts or ends.
 */
interface EpubView {

    /** Selection mode changes, as the view itself publishes them. */
    val selectingStateEvents: Flow<SelectingModeEvent>

    /** The WebView the book's pages are loaded in. */
    val webView: WebView

    fun loadUrl(url: String)

    /** Leaves selection mode and hides the handles. */
    fun clearSelection()

    /** Hands the view its selection listener and the flow of selection events it follows. */
    fun setup(listener: SelectionModeChangedListener, selectionFlow: Flow<SelectingModeEvent>)

    fun setSelectionHandleVisibility(isVisible: Boolean)

    /**
     * One change of selection mode: [isActive] while text is selected, [handlesVisible] whether
     * the handles are shown for it, [isInitialRefreshEvent] for the event that only resets state.
     */
    data class SelectingModeEvent(
        val isActive: Boolean,
        val handlesVisible: Boolean,
        val isInitialRefreshEvent: Boolean = false,
    )
}
