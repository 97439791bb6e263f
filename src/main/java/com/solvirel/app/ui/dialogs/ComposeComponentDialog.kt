/*
 * A dialog fragment that reads its options from a bundle, records a view event, and hands
 * rendering to a Compose content function. Saved instance state, when present, is used instead of
 * the fragment arguments, so it must carry the same keys.
 */
package com.solvirel.app.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView

import unnamed.Analytics
import unnamed.ButtonRole
import androidx.compose.ui.platform.ViewCompositionStrategy

class ComposeComponentDialog : DefaultFormDialog() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val arguments = savedInstanceState ?: requireArguments()
        // The cast needs a ButtonRole stored under this key.
        val ctaType = arguments.getSerializable("dialog_cta_type") as ButtonRole
        val isDestructive = arguments.getBoolean("dialog_is_destructive")
        // containsKey keeps an absent image as null rather than reading the default 0 from getInt.
        val imageId = if (arguments.containsKey("dialog_image_id")) arguments.getInt("dialog_image_id") else null
        val imageDescription = if (arguments.containsKey("dialog_image_description")) arguments.getString("dialog_image_description") else null
        val audioModalType = arguments.getString("dialog_audio_modal_type") ?: "unknown"
        val docId = arguments.getString("dialog_audio_doc_id") ?: "unknown"
        // The same name and doc id are passed to the content, so its events carry them too; either
        // falls back to "unknown".
        val analyticsBlob = mapOf(
            "name" to audioModalType,
            "doc_id" to docId
        )
        val analytics = Analytics
        // A view event is sent each time the view is created, with the action entry added to the
        // shared fields.
        Analytics.track("MODAL_ACTION", analyticsBlob + ("action" to "view"))

        return ComposeView(requireContext()).apply {
            // The composition is disposed when the hosting view tree's lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeComponentContent(
                    dialog = this@ComposeComponentDialog,
                    analyticsBlob = analyticsBlob,
                    imageId = imageId,
                    imageDescription = imageDescription,
                    isDestructive = isDestructive,
                    ctaButtonRole = ctaType
                )
            }
        }
    }

}
