package com.solvirel.dataia.room.model

/**
 * What the current user may do with document docId, as the server last said.
 */
data class DocumentEntitlements(
    val docId: Int,
    val hasFullAccess: Boolean = false,
    val hasPreviewAccess: Boolean = false,
    val hasUnlocksPending: Boolean = false,
    val canSample: Boolean = false,
    val canSave: Boolean = false,
    val canDownload: Boolean = false,
    val canDownloadWithUnlock: Boolean = false,
    val canUnlock: Boolean = false,
    val canAnnotate: Boolean = false,
    val canAnnotateWithLogin: Boolean = false,
    val canAddToCollection: Boolean = false,
    val canAddToCollectionWithLogin: Boolean = false,
    val canSubscribeToUnlock: Boolean = false,
    val canSubscribeToAccessFull: Boolean = false,
    val canUpgradeToUnlock: Boolean = false,
    val canUpdatePaymentToUnlock: Boolean = false,
    val canUpdatePaymentToAccessFull: Boolean = false,
    val canTransitionToUnlock: Boolean = false,
    val canUnpause: Boolean = false,
    val canUncancel: Boolean = false
)
