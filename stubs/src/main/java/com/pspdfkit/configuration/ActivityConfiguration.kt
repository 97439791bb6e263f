// Stand-in for the PSPDFKit/Nutrient PDF SDK, not served here: how a document screen shows its
// document. The stand-in's only choice is whether the page number is drawn on the page.
package com.pspdfkit.configuration

import android.content.Context

data class ActivityConfiguration(val pageNumberShown: Boolean = true) {
    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        private var pageNumberShown = true

        fun pageNumberShown(shown: Boolean): Builder = apply { pageNumberShown = shown }

        fun build(): ActivityConfiguration = ActivityConfiguration(pageNumberShown)
    }
}
