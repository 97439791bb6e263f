// Stand-in for the PSPDFKit/Nutrient PDF SDK's Compose state, not served here: which document a
// DocumentView shows and its current page.
package com.pspdfkit.jetpack.compose.interactors

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.pspdfkit.configuration.ActivityConfiguration

@Stable
class DocumentState(val uri: Uri, val activityConfiguration: ActivityConfiguration) {
    /** The page shown (from 0); the view follows it and reports its own page turns back. */
    var pageIndex by mutableIntStateOf(0)
        private set

    suspend fun scrollToPage(pageIndex: Int) {
        this.pageIndex = pageIndex
    }
}

@Composable
fun rememberDocumentState(
    uri: Uri,
    activityConfiguration: ActivityConfiguration = ActivityConfiguration.Builder(LocalContext.current).build(),
): DocumentState = remember(uri, activityConfiguration) { DocumentState(uri, activityConfiguration) }

/** A document view was composed outside a FragmentActivity, which its fragment needs. */
class MissingActivityException : IllegalStateException("The document view needs a FragmentActivity as its context")
