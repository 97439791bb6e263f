package com.solvirel.dataia.room.model

/**
 * The editorial text card shown on a user's profile.
 */
data class EditorialBlurb(
    val title: String?,
    val description: String?,
    val header: String?,
    val footer: String?
)
