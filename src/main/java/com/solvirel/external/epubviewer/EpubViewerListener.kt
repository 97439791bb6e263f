package com.solvirel.external.epubviewer

/** The reader screen's side of the EPUB viewer: it is told what the reader did on the page. */
interface EpubViewerListener {
    fun onReaderInteraction(event: EpubViewerPresenter.ReaderInteractionEvent)
}
