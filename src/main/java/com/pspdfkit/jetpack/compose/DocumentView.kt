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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStarted
import com.pspdfkit.ui.DocumentFragmentBuilder
import com.pspdfkit.jetpack.compose.interactors.DocumentState
import com.pspdfkit.jetpack.compose.interactors.MissingActivityException
import com.pspdfkit.jetpack.compose.interactors.rememberDocumentState
import com.solvirel.app.reader0.docs.R

@Keep
@Composable
public fun DocumentView(
    documentUri: Uri,
    modifier: Modifier = Modifier,
) {
    // Delegates to the state-based overload with a state remembered for this uri.
    DocumentView(rememberDocumentState(documentUri), modifier)
}

@SuppressLint("pspdfkit-experimental")
@Keep
@Composable
public fun DocumentView(
    documentState: DocumentState,
    modifier: Modifier = Modifier,
) {
    // Obtain the activity to allow for the creation of the DocumentFragment.
    val activity = LocalContext.current as? FragmentActivity ?: throw MissingActivityException()
    val uri = documentState.uri
    val config = documentState.activityConfiguration

    // Build the DocumentFragment the wrapper will host.
    val fragment = remember(uri, config) {
        // A new fragment is built only when uri or config changes, so recompositions keep the same
        // instance.
        DocumentFragmentBuilder.create(activity, uri)
            .configuration(config)
            .build()
    }

    // The AndroidView wrapper requires a factory which is responsible for creating the View.
    AndroidView(
        factory = ContainerViewFactory,
        modifier = modifier,
        update = {
            // Update the page index if the fragment is already created.
            if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                // Before CREATED the page index is not pushed to the fragment.
                fragment.pageIndex = documentState.pageIndex
            }
        },
    )

    // Tied to this composition, so launched page-change coroutines are cancelled when DocumentView
    // leaves it.
    val scope = rememberCoroutineScope()

    // LaunchedEffect represents a side-effect in the coroutine scope where it's called.
    // The provided fragment can be used as a key to ensure that it only executed on every fragment recreation.
    LaunchedEffect(fragment) {
        // The container id comes from ContainerViewFactory; commit() is asynchronous, so the
        // fragment may not be attached when the next line runs.
        activity.supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()

        // Register the PDF listener once the fragment has been started.
        fragment.lifecycle.withStarted(RegisterPdfListener(fragment, scope, documentState))
    }
}
