package com.solvirel.external.epubviewer

import android.graphics.Rect

/** The EPUB viewer as the reader sees it: the events the page's script reports to the reader. */
interface EpubViewerPresenter {

    /** One thing the reader did on the page that the reader's screen acts on. */
    sealed class ReaderInteractionEvent {
        /** A saved highlight (its id) was tapped. */
        data class HighlightTap(val highlightId: Int) : ReaderInteractionEvent()

        /** The HUD is to be shown ([showHud]) or hidden. */
        data class HudToggle(val showHud: Boolean) : ReaderInteractionEvent()

        /** Selection mode was entered or left; [shouldEnsureHudVisible] keeps the HUD up with it. */
        data class SelectionModeChange(
            val isSelectionMode: Boolean,
            val shouldEnsureHudVisible: Boolean = true,
        ) : ReaderInteractionEvent()

        /** The selected highlight was let go. */
        object HighlightUnselected : ReaderInteractionEvent()

        /** An image of the page was tapped: its [url] and where it stands on the screen, in pixels. */
        data class ImageTap(val url: String, val rect: Rect) : ReaderInteractionEvent()
    }
}
