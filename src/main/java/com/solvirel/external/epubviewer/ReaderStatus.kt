package com.solvirel.external.epubviewer

/** What the EPUB viewer last reported about the open book. */
data class ReaderStatus(
    val selectedText: String? = null,
    val viewerZoomScale: Float = 1f,
    val minZoomScale: Float = 1f,
    val maxZoomScale: Float = 1f,
    val hasReadingModesEnabled: Boolean = false,
    val title: String? = null,
    /** The bookmarks on the shown page, as the script sends them (not parsed). */
    val visibleBookmarks: String? = null,
)
