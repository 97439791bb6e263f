/*
 * Parses the JSON payload of a tapped image and converts its bounds from dp to pixels at the
 * device density. It then emits an image-tap interaction event carrying the image url and the
 * pixel rectangle.
 */
package com.solvirel.external.epubviewer.impl

import unnamed.LogHelper
import unnamed.dpToPixelsForDensity

import android.graphics.Rect
import com.google.gson.JsonObject
import com.solvirel.external.epubviewer.EpubViewerPresenter

/**
 * Emits image tap payload as reader interaction event.
 *
 * Converts viewer DP image bounds into pixels for final interaction rectangle.
 */
internal suspend fun EpubViewerControllerListener.onImageTapped(view: String) {
    LogHelper.warn("EpubViewerListener", "Image Tap")
    // The payload must parse as a JSON object with numeric width, height, x and y and a string
    // url; a null parse result throws here.
    val imageObject = view.fromJsonOrNull<JsonObject>()!!
    val dpi = resources.displayMetrics.densityDpi
    val widthDp = imageObject.get("width").asDouble.toFloat()
    val heightDp = imageObject.get("height").asDouble.toFloat()
    // Every bound is converted separately with the same densityDpi.
    val width = dpToPixelsForDensity(widthDp, dpi)
    val height = dpToPixelsForDensity(heightDp, dpi)
    val xDp = imageObject.get("x").asDouble.toFloat()
    val yDp = imageObject.get("y").asDouble.toFloat()
    val x = dpToPixelsForDensity(xDp, dpi)
    val y = dpToPixelsForDensity(yDp, dpi)

    val urlString = imageObject.get("url").asString
    // Rect takes left, top, right and bottom, so right is x plus width; for example, x 10 and
    // width 100 give left 10 and right 110.
    _readerInteractionFlow.emit(
        EpubViewerPresenter.ReaderInteractionEvent.ImageTap(
            url = urlString,
            rect = Rect(x, y, x + width, y + height)
        )
    )
}
