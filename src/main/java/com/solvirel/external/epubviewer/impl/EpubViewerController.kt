package com.solvirel.external.epubviewer.impl

import android.content.res.Resources
import com.google.gson.Gson
import com.solvirel.external.epubviewer.EpubView
import com.solvirel.external.epubviewer.EpubViewerListener
import com.solvirel.external.epubviewer.ReaderStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Joins an EPUB page view to the reader: the page script calls [listener] (the JavaScript
 * interface [JS_INTERFACE]), whose callbacks run on [dispatcher]; the reader events they produce
 * are handed to [epubListener] on [webViewDispatcher], the thread of the views.
 */
class EpubViewerController(
    gson: Gson,
    dispatcher: CoroutineContext,
    private val webViewDispatcher: CoroutineContext,
    private val epubListener: EpubViewerListener,
    resources: Resources,
) {
    private val scope = CoroutineScope(dispatcher + SupervisorJob())
    private var viewScope: CoroutineScope? = null
    private var view: EpubView? = null

    val listener = EpubViewerControllerListener(gson, scope, resources)

    /** What the viewer last reported (selected text, zoom, visible bookmarks). */
    val readerStatus: ReaderStatus
        get() = listener.readerStatusFlow.value

    fun attach(epubView: EpubView) {
        detach()
        view = epubView
        epubView.webView.addJavascriptInterface(listener, JS_INTERFACE)
        val events = CoroutineScope(webViewDispatcher + SupervisorJob())
        events.launch {
            listener._readerInteractionFlow.collect { epubListener.onReaderInteraction(it) }
        }
        viewScope = events
    }

    fun detach() {
        viewScope?.cancel()
        viewScope = null
        view?.webView?.removeJavascriptInterface(JS_INTERFACE)
        view = null
    }

    companion object {
        const val JS_INTERFACE = "EpubViewerListener"
    }
}
