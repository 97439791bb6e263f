package com.pspdfkit.jetpack.compose.interactors

import com.pspdfkit.document.DocumentSaveOptions
import com.pspdfkit.document.PdfDocument

/**
 * The document listener is used to listen to events from the document.
 *
 * @property onDocumentLoaded Invoked when a document has been loaded.
 * @property onDocumentLoadFailed Invoked with the error reason if the document failed to load.
 * @property onDocumentSave Invoked prior to the document being saved and returns whether it can be
 * saved.
 * @property onDocumentSaved Invoked when the document has been saved.
 * @property onDocumentSaveFailed Invoked if there was an error when saving the document.
 * @property onDocumentSaveCancelled Invoked when the document save is cancelled.
 * @property onPageClick Invoked when the user taps a page.
 * @property onDocumentClick Invoked when the user taps the document.
 * @property onPageChanged Invoked when the current page has changed.
 * @property onDocumentZoomed Invoked when the document has been zoomed.
 * @property onPageUpdated Invoked when a page has been updated.
 */
class DocumentListener(
    val onDocumentLoaded: ((document: PdfDocument) -> Unit)? = null,
    val onDocumentLoadFailed: ((exception: Throwable) -> Unit)? = null,
    val onDocumentSave: ((document: PdfDocument, options: DocumentSaveOptions?) -> Boolean)? = null,
    val onDocumentSaved: ((document: PdfDocument) -> Unit)? = null,
    val onDocumentSaveFailed: ((document: PdfDocument, exception: Throwable?) -> Unit)? = null,
    val onDocumentSaveCancelled: ((document: PdfDocument) -> Unit)? = null,
    val onPageClick: PageClickListener? = null,
    val onDocumentClick: (() -> Boolean)? = null,
    val onPageChanged: ((document: PdfDocument, page: Int) -> Unit)? = null,
    val onDocumentZoomed: ((document: PdfDocument, pageIndex: Int, scale: Float) -> Unit)? = null,
    val onPageUpdated: ((document: PdfDocument, pageIndex: Int) -> Unit)? = null,
)
