/*
 * Records the text the viewer reports as selected into the reader status, leaving every other
 * status field unchanged.
 */
package com.solvirel.external.epubviewer.impl

import unnamed.LogHelper

/**
 * Delivers selected text to reader state.
 */
internal suspend fun EpubViewerControllerListener.onGetSelectedText(selectedText: String) {
    LogHelper.warn("EpubViewerListener", "Get Selected Text $selectedText")
    _readerStatusFlow.value = _readerStatusFlow.value.copy(selectedText = selectedText)
}
