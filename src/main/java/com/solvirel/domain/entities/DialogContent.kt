package com.solvirel.domain.entities

/** What an alert dialog shows, as the alert use case hands it to the dialog's presenter. */
sealed class DialogContent {
    /**
     * Texts of a loaded alert; [cancelable] (back closes it) and [dismissOnTap] (a tap outside
     * closes it) are null when the alert does not say.
     */
    data class LoadedContent(
        val title: String?,
        val body: String?,
        val positiveText: String? = null,
        val negativeText: String? = null,
        val footer: String? = null,
        val cancelable: Boolean? = null,
        val dismissOnTap: Boolean? = null,
    ) : DialogContent()
}
