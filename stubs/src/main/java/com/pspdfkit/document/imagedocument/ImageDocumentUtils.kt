// Stand-in for the PSPDFKit/Nutrient PDF SDK, not served here: the configuration an image opened
// as a document gets.
package com.pspdfkit.document.imagedocument

import com.pspdfkit.configuration.ActivityConfiguration

/** The base configuration for an image: its one page is drawn without a page number. */
fun getDefaultImageDocumentActivityConfiguration(base: ActivityConfiguration): ActivityConfiguration =
    base.copy(pageNumberShown = false)
