package com.solvirel.external.epubviewer.impl

import android.content.res.Resources
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.solvirel.external.epubviewer.EpubViewerPresenter.ReaderInteractionEvent
import com.solvirel.external.epubviewer.ReaderStatus
import com.solvirel.external.epubviewer.SelectionState
import com.solvirel.external.epubviewer.TextHighlightState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The page script's bridge (added to the EPUB WebView by EpubViewerController): each call the
 * script makes is handled on [scope] by the matching on... function of this package, which puts
 * the result into the reader's flows.
 */
class EpubViewerControllerListener(
    internal val gson: Gson,
    private val scope: CoroutineScope,
    internal val resources: Resources,
) {
    internal val _readerStatusFlow = MutableStateFlow(ReaderStatus())
    val readerStatusFlow: StateFlow<ReaderStatus> get() = _readerStatusFlow

    internal val _textHighlightFlow = MutableSharedFlow<TextHighlightState>(extraBufferCapacity = 16)

    internal val _selectionFlow = MutableStateFlow<SelectionState>(SelectionState.ClearSelection)
    val selectionFlow: StateFlow<SelectionState> get() = _selectionFlow

    internal val _readerInteractionFlow = MutableSharedFlow<ReaderInteractionEvent>(extraBufferCapacity = 16)

    /** The JSON text as a T, or null when it does not parse. */
    internal inline fun <reified T> String.fromJsonOrNull(): T? =
        try {
            gson.fromJson(this, T::class.java)
        } catch (e: RuntimeException) {
            null
        }

    @JavascriptInterface
    fun getSelectedText(selectedText: String) {
        scope.launch { onGetSelectedText(selectedText) }
    }

    @JavascriptInterface
    fun getTextSelectionMetadata(
        selectionIndex: Int, startIndex: Int, endIndex: Int,
        startX: Int, startY: Int, endX: Int, endY: Int,
        text: String, isLastSelection: Boolean,
    ) {
        scope.launch {
            onGetTextSelectionMetadata(selectionIndex, startIndex, endIndex, startX, startY, endX, endY, text, isLastSelection)
        }
    }

    @JavascriptInterface
    fun getViewerMetadata(scale: Float, minimumSpreadPageZoomScale: Float, maximumSpreadPageZoomScale: Float,
                          readingModesEnabled: Boolean, title: String) {
        scope.launch {
            onGetViewerMetadata(scale, minimumSpreadPageZoomScale, maximumSpreadPageZoomScale, readingModesEnabled, title)
        }
    }

    @JavascriptInterface
    fun getVisibleBookmarks(visibleBookmarks: String) {
        scope.launch { onGetVisibleBookmarks(visibleBookmarks) }
    }

    /** A tap on a highlight (its id), or beside every highlight (null). */
    @JavascriptInterface
    fun tapHighlight(highlightId: String?) {
        scope.launch { onHighlightTapped(scope, highlightId) }
    }

    /** A tap on an image: JSON with its url and its x, y, width and height in dp. */
    @JavascriptInterface
    fun tapImage(image: String) {
        scope.launch { onImageTapped(image) }
    }

    companion object {
        /** The pending (debounced) highlight tap. */
        var highlightDebounceJob: Job? = null
    }
}

/** Runs block after delayMs on this scope. */
internal fun CoroutineScope.launchDelayed(delayMs: Long, block: suspend CoroutineScope.() -> Unit): Job =
    launch {
        delay(delayMs)
        block()
    }
