package com.solvirel.external.epubviewer.impl

import unnamed.LogHelper

/**
 * Stores visible bookmarks payload in reader status flow.
 */
internal suspend fun EpubViewerControllerListener.onGetVisibleBookmarks(visibleBookmarks: String) {
    LogHelper.warn("EpubViewerListener", "Got visible bookmarks $visibleBookmarks")
    // The bookmarks payload is kept as the raw string and is not parsed here.
    _readerStatusFlow.value = _readerStatusFlow.value.copy(visibleBookmarks = visibleBookmarks)
}
