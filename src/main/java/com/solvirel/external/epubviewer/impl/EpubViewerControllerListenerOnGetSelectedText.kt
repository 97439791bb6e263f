package com.solvirel.external.epubviewer.impl

/**
 * Delivers selected text to reader state.
 */
internal suspend fun EpubViewerControllerListener.onGetSelectedText(selectedText: String) {
    Logger2.logWarnTagged("EpubViewerListener", "Get Selected Text $selectedText")
    // copy keeps every other reader-status field; only selectedText changes.
    _readerStatusFlow.value = _readerStatusFlow.value.copy(selectedText = selectedText)
}
