/*
 * Copies the current scale, zoom limits, reading-mode flag and title reported by the viewer into
 * reader status.
 */
package com.solvirel.external.epubviewer.impl

import unnamed.LogHelper

/**
 * Delivers viewer metadata to status flow for reader state consumers.
 */
internal suspend fun EpubViewerControllerListener.onGetViewerMetadata(
    scale: Float,
    minimumSpreadPageZoomScale: Float,
    maximumSpreadPageZoomScale: Float,
    readingModesEnabled: Boolean,
    title: String
) {
    LogHelper.warn("EpubViewerListener", "Epub Viewer Metadata received.")
    // One assignment of a single copy updates all five fields together, so a reader of value never
    // sees only some of them changed.
    _readerStatusFlow.value = _readerStatusFlow.value.copy(
        viewerZoomScale = scale,
        minZoomScale = minimumSpreadPageZoomScale,
        maxZoomScale = maximumSpreadPageZoomScale,
        hasReadingModesEnabled = readingModesEnabled,
        title = title
    )
}
