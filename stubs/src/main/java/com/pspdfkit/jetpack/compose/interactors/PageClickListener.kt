// Stand-in for the PSPDFKit/Nutrient PDF SDK's Compose listeners, not served here: a tap on a page.
package com.pspdfkit.jetpack.compose.interactors

import android.graphics.PointF
import android.view.MotionEvent
import com.pspdfkit.document.PdfDocument

/** Told of a tap on a page (position in page points); answers whether it handled the tap. */
fun interface PageClickListener {
    fun onPageClick(document: PdfDocument, pageIndex: Int, event: MotionEvent?, pagePosition: PointF?): Boolean
}
