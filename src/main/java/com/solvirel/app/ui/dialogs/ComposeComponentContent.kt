/*
 * Lays out the dialog's body as a vertical Column in which each part appears only when its value
 * is non-null, reading the presenter from the dialog at every composition. Both click lambdas
 * follow one order: analytics first, then the presenter, then dismissal, so the presenter is
 * called while the dialog is still shown.
 */
package com.solvirel.app.ui.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import unnamed.Analytics
import unnamed.ButtonRole

/**
 * The body of a [ComposeComponentDialog], drawn from its presenter: optional image, title,
 * message, the affirmative button (styled by [ctaButtonRole], red when [isDestructive]) and the
 * cancel button. Each button is tracked as a MODAL_ACTION with [analyticsBlob], reported to the
 * presenter and closes the dialog.
 */
@Composable
fun ComposeComponentContent(
    dialog: ComposeComponentDialog,
    analyticsBlob: Map<String, String>,
    imageId: Int?,
    imageDescription: String?,
    isDestructive: Boolean,
    ctaButtonRole: ButtonRole,
) {
    // With a null presenter only the image can show, since title, component, body and both buttons
    // all come from it.
    val presenter = dialog.presenter
    // analyticsBlob plus a pair makes a new map, so the caller's map is never changed, and an
    // "action" key already in the blob is replaced by "affirmative".
    val onAffirmative = {
        Analytics.track("MODAL_ACTION", analyticsBlob + ("action" to "affirmative"))
        presenter?.onPositiveClick()
        dialog.dismissAllowingStateLoss()
    }
    // Same order as onAffirmative; dismissAllowingStateLoss lets a click close the dialog even
    // after the host saved its state.
    val onCancel = {
        Analytics.track("MODAL_ACTION", analyticsBlob + ("action" to "cancel"))
        presenter?.onNegativeClick()
        dialog.dismissAllowingStateLoss()
    }
    // 24dp of padding around the whole body and 8dp between the children that are shown; skipped
    // children take no space.
    Column(modifier = Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        if (imageId != null) {
            Image(painter = painterResource(imageId), contentDescription = imageDescription)
        }
        presenter?.title?.let { Text(text = it, style = MaterialTheme.typography.titleLarge) }
        // The presenter's own Compose component, while it says it is visible.
        (presenter as? SolvirelDialogPresenter.ComposeComponent)?.takeIf { it.isContentVisible }?.composeContent?.Content()
        presenter?.body?.let { Text(text = it) }
        presenter?.positiveText?.let { text ->
            val colors = if (isDestructive || ctaButtonRole == ButtonRole.DESTRUCTIVE) {
                // Either flag gives the filled button the theme's error color, e.g. isDestructive
                // false with the DESTRUCTIVE role is still red.
                ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error)
            } else {
                ButtonDefaults.buttonColors()
            }
            // colors is not passed to OutlinedButton, so with the SECONDARY role isDestructive
            // leaves the button's look unchanged.
            if (ctaButtonRole == ButtonRole.SECONDARY) {
                OutlinedButton(onClick = onAffirmative, modifier = Modifier.fillMaxWidth()) { Text(text = text) }
            } else {
                Button(onClick = onAffirmative, colors = colors, modifier = Modifier.fillMaxWidth()) { Text(text = text) }
            }
        }
        // The cancel button goes below the affirmative one and reports to the presenter through
        // onNegativeClick.
        presenter?.negativeText?.let { text ->
            TextButton(onClick = onCancel, modifier = Modifier.fillMaxWidth()) { Text(text = text) }
        }
    }
}
