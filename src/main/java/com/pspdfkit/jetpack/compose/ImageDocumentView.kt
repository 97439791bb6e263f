package com.pspdfkit.jetpack.compose

import android.annotation.SuppressLint
import android.net.Uri
import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStateAtLeast
import com.pspdfkit.ui.DocumentFragmentBuilder
import com.pspdfkit.configuration.ActivityConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.pspdfkit.jetpack.compose.interactors.DocumentState
import com.pspdfkit.jetpack.compose.interactors.MissingActivityException
import com.pspdfkit.jetpack.compose.interactors.rememberDocumentState
import com.solvirel.app.reader0.docs.R
import com.pspdfkit.document.imagedocument.getDefaultImageDocumentActivityConfiguration

/**
 * Displays an image from the given [imageUri] inside a Compose UI.
 *
 * @param imageUri Image URI to be displayed.
 * @param modifier [Modifier] to be applied to the layout.
 */
@Keep
@Composable
fun ImageDocumentView(
    imageUri: Uri,
    modifier: Modifier = Modifier,
) {
    val localContext = LocalContext.current
    val baseActivityConfig = ActivityConfiguration.Builder(localContext).build()
    val activityConfig = getDefaultImageDocumentActivityConfiguration(baseActivityConfig)
    val documentState = rememberDocumentState(imageUri, activityConfig)
    ImageDocumentView(documentState, modifier)
}

/**
 * Displays an image from the given [documentState] inside a Compose UI.
 *
 * Allows controlling the displayed document from the outside, by modifying the [documentState] where the current
 * page index is stored.
 *
 * @param documentState Reference to the current document state.
 * @param modifier [Modifier] to be applied to the layout.
 */
@SuppressLint("pspdfkit-experimental")
@Keep
@Composable
fun ImageDocumentView(
    documentState: DocumentState,
    modifier: Modifier = Modifier,
) {
    // The fragment is added through the host's supportFragmentManager, so the context must be a
    // FragmentActivity; any other context throws MissingActivityException.
    val activity = LocalContext.current as? FragmentActivity ?: throw MissingActivityException()

    // A new fragment is built only when the URI or activity configuration changes; each new
    // instance restarts the LaunchedEffect below, which adds it to the container.
    val pdfDocumentFragment = remember(
        documentState.uri,
        documentState.activityConfiguration
    ) {
        DocumentFragmentBuilder
            .create(activity, documentState.uri)
            .configuration(documentState.activityConfiguration)
            .build()
    }

    // The update block runs on recomposition; setPageIndex is skipped until the fragment reaches
    // CREATED.
    AndroidView(
        factory = {
            FragmentContainerView(it).apply {
                // We cannot use a generated ID here because we need to reference this view
                // when adding the fragment.
                id = R.id.document_fragment_container
            }
        },
        modifier = modifier,
        update = {
            if (pdfDocumentFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                // Sync the document state with the Fragment.
                pdfDocumentFragment.setPageIndex(documentState.pageIndex)
            }
        }
    )

    // Launched page updates belong to this composition and are cancelled when the view leaves it.
    val coroutineScope = rememberCoroutineScope()
    // Keyed on the fragment instance, so the add transaction and listener registration run once
    // per fragment, not on every recomposition.
    LaunchedEffect(key1 = pdfDocumentFragment) {
        // Commit the transaction that puts the fragment in the container view, in place of any earlier one.
        activity.supportFragmentManager.beginTransaction().replace(R.id.document_fragment_container, pdfDocumentFragment).commit()

        // Add a page change listener once the fragment is started.
        pdfDocumentFragment.lifecycle.withStateAtLeast(Lifecycle.State.STARTED) {
            val pdfFragment = pdfDocumentFragment.requirePdfFragment()
            pdfFragment.addPageChangeListener {
                // The listener does not write the state itself; each page change is launched on
                // Dispatchers.Default.
                coroutineScope.launch(Dispatchers.Default) {
                    documentState.scrollToPage(it)
                }
            }
        }
    }
}
