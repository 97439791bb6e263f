package com.solvirel.external.epubviewer.impl

/**
 * Stores visible bookmarks payload in reader status flow.
 */
internal suspend fun EpubViewerControllerListener.onGetVisibleBookmarks(visibleBookmarks: String) {
    Logger2.logWarnTagged("EpubViewerListener", "Got visible bookmarks $visibleBookmarks")
    // The bookmarks payload is kept as the raw string and is not parsed here.
    _readerStatusFlow.value = _readerStatusFlow.value.copy(visibleBookmarks = visibleBookmarks)
}
